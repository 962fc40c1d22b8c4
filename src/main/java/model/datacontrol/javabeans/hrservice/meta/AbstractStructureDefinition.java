/*
 * Supplies the default structure metadata that the concrete structure definitions extend. The
 * accessor, operation, constructor and criteria containers start empty, there are no properties,
 * and the name, full name and data control are looked up through the parent passed to the
 * constructor. Subclasses supply the attribute container and getUsageInstance, and override the
 * empty containers where they have accessors or operations.
 */
package model.datacontrol.javabeans.hrservice.meta;

import java.util.Hashtable;

import oracle.binding.meta.AccessorDefinition;
import oracle.binding.meta.DataControlDefinition;
import oracle.binding.meta.Definition;
import oracle.binding.meta.DefinitionContainer;
import oracle.binding.meta.EmptyDefinitionContainer;
import oracle.binding.meta.NamedDefinition;
import oracle.binding.meta.StructureDefinition;

abstract public class AbstractStructureDefinition implements StructureDefinition {
    
    /**
     * The definition this structure hangs under, such as a data control, an accessor or a return
     * value; it is fixed at construction.
     */
    private NamedDefinition _parent;
    
    protected AbstractStructureDefinition(NamedDefinition parent) {
        _parent = parent;
    }
    
    
    public DefinitionContainer getAccessorDefinitions() {
            return EmptyDefinitionContainer.getInstance();
        }
    
    public DefinitionContainer getOperationDefinitions() {
        return EmptyDefinitionContainer.getInstance();
    }
    
    public DefinitionContainer getConstructorOperationDefinitions() {
        return EmptyDefinitionContainer.getInstance();
    }
    
    /* Get the criteria definitions; none by default. */
    public DefinitionContainer getCriteriaDefinitions() {
            return EmptyDefinitionContainer.getInstance();
        }
    
        
        /* Gets a named property from the Definition.
         */
        public Object getProperty(String propertyName) {
            return null;
        }
        
        public String getName() {
            // Name and full name come straight from the parent, so a structure under an accessor
            // reports that accessor's name, and a parent is required here.
            return _parent.getName();
        }
        
    public Definition getDefinitionParent() {
        return _parent;
    }
       
    
     /* Get the full name of the Definition, taken from the parent.
         */
        public String getFullName() {
            return _parent.getFullName();
        }

        public DataControlDefinition getDataControlDefinition() {
            // Looks up only one level: a data control parent is returned as is, an accessor parent
            // is asked for its own data control, and any other parent, or none, gives null.
            if (_parent != null) {
                if (_parent instanceof DataControlDefinition) {
                    return (DataControlDefinition)_parent;
                } else if (_parent instanceof AccessorDefinition) {
                    return ((AccessorDefinition)_parent).getDataControlDefinition();
                }
            }
            return null;
        }
    

    /* Get the properties for this definition.
     */
    public Hashtable getProperties() {
        return null;
    }
    public int getDefinitionType() {
        // AddressAccessorDefinition tests for this value to recognise an owning structure.
        return 20;
    }
    
    /**
     * Builds the same structure type under another parent, for example an accessor or a return
     * value.
     */
    public abstract StructureDefinition getUsageInstance(NamedDefinition parent);

}

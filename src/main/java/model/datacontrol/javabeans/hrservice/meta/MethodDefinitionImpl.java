package model.datacontrol.javabeans.hrservice.meta;

import java.util.Hashtable;

import oracle.binding.meta.DataControlDefinition;
import oracle.binding.meta.Definition;
import oracle.binding.meta.DefinitionContainer;
import oracle.binding.meta.OperationDefinition;
import oracle.binding.meta.OperationReturnDefinition;
import oracle.binding.meta.StructureDefinition;

/**
 * Base for the operation definitions. Subclasses fill the protected fields in their constructors,
 * and these must be set before getFullName or the getters are used.
 */
abstract public class MethodDefinitionImpl implements OperationDefinition {
    
    protected String _name;
    protected DefinitionContainer _parameters;
    protected OperationReturnDefinition _returnType;
    protected StructureDefinition _parent;
    private String _fullName;
    
    public DefinitionContainer getOperationParameters() {
        return _parameters;
    }
    
    public OperationReturnDefinition getOperationReturnType() {
        return _returnType;
    }
    
    /* @return The DataControlDefinition of the parent structure, or null without a parent.
     */
    public DataControlDefinition getDataControlDefinition() {
        if (_parent != null) {
            return _parent.getDataControlDefinition();
        }
        return null;
    }
    
    /* Get the parent of the Definition.
    */
    public Definition getDefinitionParent() {
       return _parent;
    }
    
    /* Get the short name of the Definition.
     */
    public String getName() {
        return _name;
}
   
    /* Get the full name of the Definition: the parent's full name followed by this Definition's name.
     * Computed once and cached.
     */
    public String getFullName() {
        // Cached on the first call, so later changes to _name or _parent have no effect. Example:
        // "findManager" under parent full name P gives "P.findManager".
        if (_fullName == null) {
            if (_parent == null) {
                _fullName = _name;
            } else {
                _fullName = _parent.getFullName() + "." + _name;
            }
        }
        return _fullName;
    }
    
    /* Gets a named property from the Definition.
    */
    public Object getProperty(String name) {
        return null;
    }
    
    /* Get the properties for this definition.
    */
    public Hashtable getProperties() {
        return null;
    }
    
    public int getDefinitionType() {
        return 60;
    }
    
    // MetaData extensions
    
    public int getOperationId() {
        // Every subclass returns this same id unless it overrides the method.
        return 999;
    }
    
    public boolean isStatic() {
        return false;
    }
    


}

package model.datacontrol.javabeans.hrservice.meta;

import java.util.Hashtable;

import oracle.binding.meta.DataControlDefinition;
import oracle.binding.meta.Definition;
import oracle.binding.meta.DefinitionContext;
import oracle.binding.meta.StructureDefinition;

/* Implements a Java Beans Data Control Definition for the Department Java Service.
 *
 * The Java class service has a Department object, with a traverse-able list of Employee objects with the familiar EmpNo, EName and Job attributes.
 *
 */
public class DeparmentDataControlDefinition implements DataControlDefinition {
    
    DefinitionContext _context;
    StructureDefinition _structure;
    
    /**
     * The context is handed to the structure tree, whose accessors register structures in it under
     * fixed names.
     */
    public DeparmentDataControlDefinition(DefinitionContext context) {
        _context = context;
    }
    
    /**
     * Built on the first call and then reused, so the tree is created and registered only once per
     * instance.
     */
    public StructureDefinition getStructure() {
        if (_structure == null) {
            _structure = new DepartmentStructureDefinition(_context, this);
        }
        return _structure;
    }
    
    /**
     * Top of the definition tree. Without a parent, the full name equals the short name.
     */
    public Definition getDefinitionParent() {
        return null;
    }
    
    /* Get the short name of the Definition.
     */
    public String getName() {
        return "DepartmentDataControl";
    }
    
    /* Get the full name of the Definition; a data control has no parent, so it equals the short name.
     */
    public String getFullName() {
        return "DepartmentDataControl";
    }
    
    /* Gets a named property from the Definition.
     */
    public Object getProperty(String propertyName) {
        return null;
    }
    
    /* Get the properties for this definition.
     */
    public Hashtable getProperties() {
        return null;
    }
    public int getDefinitionType() {
        return 50;
    }
}

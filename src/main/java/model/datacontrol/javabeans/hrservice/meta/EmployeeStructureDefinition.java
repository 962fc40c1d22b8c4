package model.datacontrol.javabeans.hrservice.meta;

import oracle.binding.meta.ArrayListDefinitionContainer;
import oracle.binding.meta.DefinitionContainer;
import oracle.binding.meta.DefinitionContext;
import oracle.binding.meta.NamedDefinition;
import oracle.binding.meta.StructureDefinition;
import oracle.binding.metaimpl.BaseAttributeDefinition;

/**
 * Employee attributes plus the nested address accessor. empno is read-only, and deptno, ename and
 * job are writable.
 */
public class EmployeeStructureDefinition extends AbstractStructureDefinition {
    
    private ArrayListDefinitionContainer _attributes = new ArrayListDefinitionContainer();
    private ArrayListDefinitionContainer _accessors = new ArrayListDefinitionContainer();

    private DefinitionContext _context;
    
    /**
     * Building this also builds an AddressAccessorDefinition, which registers an address structure
     * when context is non-null. That accessor takes its parent accessor from this structure's
     * parent.
     */
    public EmployeeStructureDefinition(DefinitionContext context, NamedDefinition parent) {
        super(parent);
        this._context = context;
        _attributes.add(new BaseAttributeDefinition("empno", this, "Integer", true, true));
        _attributes.add(new BaseAttributeDefinition("deptno", this, "Integer", false, false));
        _attributes.add(new BaseAttributeDefinition("ename", this, "String", false, false));
        _attributes.add(new BaseAttributeDefinition("job", this, "String", false, false));
        _accessors.add(new AddressAccessorDefinition(context, "address", this, "", false));
    }
    
    
    /* Get the attribute definitions, a DefinitionContainer holding the attribute definitions associated with this structure.*/
    public DefinitionContainer getAttributeDefinitions() {
        return _attributes;
    }
    
    /* Get the accessor definitions associated with this structure; here the address accessor.
     */

    public DefinitionContainer getAccessorDefinitions() {
        return _accessors;
    }
    
    /* Get a definition of this structure type.  This is used to handle the case where we have a canonical instance of the structure (created in the data control static structure),
     * but want to use it within e.g., an accessor to get another structured definition or a collection of a structured definition.
     */
    public StructureDefinition getUsageInstance(NamedDefinition parent) {
        // The context is kept, so building the copy registers the address structure again under
        // the same key.
        return new EmployeeStructureDefinition(this._context, parent);
    }
    
}

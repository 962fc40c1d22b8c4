/*
 * Describes the address accessor on an employee structure. The constructor builds an address
 * structure parented on this accessor, registers it in the context and, when the owning structure
 * has a parent, records that parent as the enclosing accessor. The accessor reports itself as a
 * collection that has no separate collection structure.
 */
package model.datacontrol.javabeans.hrservice.meta;

import oracle.binding.meta.AccessorDefinition;
import oracle.binding.meta.DefinitionContext;
import oracle.binding.meta.StructureDefinition;
import oracle.binding.metaimpl.BaseAttributeDefinition;

/**
 * Accessor definition for the address structure of an employee.
 */
public class AddressAccessorDefinition extends BaseAttributeDefinition implements AccessorDefinition {
    private DefinitionContext   mContext;
    private AccessorDefinition  mParentAccessor;
    private StructureDefinition mStructure;
    
    public AddressAccessorDefinition(DefinitionContext context, String id, StructureDefinition parent, String javaType, boolean isReadOnly) {
        super(id, parent, javaType, isReadOnly, false);
        mContext             = context;
        mStructure           = new AddressStructureDefinition(context, this);
        // A null context, as in getUsageInstance copies, skips the registration.
        if (mContext != null) mContext.put("AddressStructureDefinition", mStructure);
        // With EmployeeStructureDefinition as the owner (type 20 from AbstractStructureDefinition,
        // parented on the employee accessor), this picks up the employees accessor.
        if (parent.getDefinitionParent() != null && parent.getDefinitionType() == 20) {
            mParentAccessor = (AccessorDefinition)parent.getDefinitionParent();
        }
    }
    
        public void setAccessorStructType(Object value) {
        // Stores the value under this property key exactly as it is spelled.
        this.setProperty("__PROPERTY_IS_STRUCT_ACCEESSOR", value);
    }

    public StructureDefinition getStructure() {
        return mStructure;
    }

    public StructureDefinition getCollectionStructure() {
        return null;
    }

    public AccessorDefinition getParentAccessor() {
        return mParentAccessor;
    }


    public boolean isCollection() {
        return true;
    }

    public boolean isScalarCollection() {
         return false;
    }

    public int getDefinitionType() {
        return 40;
    }

}

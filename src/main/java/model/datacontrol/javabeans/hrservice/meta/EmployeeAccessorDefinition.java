/*
 * Describes a department's employees accessor. It builds both the per-employee structure and the
 * collection structure, taking the collection's data control from the owning structure. It then
 * publishes the employee structure in the context under the name that the method definitions pass
 * along with their context.
 */
package model.datacontrol.javabeans.hrservice.meta;

import oracle.binding.meta.AccessorDefinition;
import oracle.binding.meta.DefinitionContext;
import oracle.binding.meta.StructureDefinition;
import oracle.binding.metaimpl.BaseAttributeDefinition;

/**
 * Accessor definition for the collection of employees of a department.
 */
public class EmployeeAccessorDefinition extends BaseAttributeDefinition implements AccessorDefinition {
    private DefinitionContext   mContext;
    private StructureDefinition mStructure;
    private StructureDefinition mCollectionStructure;
    
    public EmployeeAccessorDefinition(DefinitionContext context, String id, StructureDefinition parent, String javaType, boolean isReadOnly) {
        super(id, parent, javaType, isReadOnly, false);
        mContext             = context;
        mStructure           = new EmployeeStructureDefinition(context, this);
        // The data control is read during construction, so the owning structure must already have
        // its parent. DepartmentStructureDefinition meets this because super(parent) runs first.
        mCollectionStructure = new EmpCollectionStructureDefinition(context, this, parent.getDataControlDefinition());
        // Building the employee structure has already registered the address structure, so both
        // names are in the context after this line.
        if (mContext != null) mContext.put("EmployeeStructureDefinition", mStructure);
        
    }

    public StructureDefinition getStructure() {
        return mStructure;
    }

    public StructureDefinition getCollectionStructure() {
        return mCollectionStructure;
    }

    public AccessorDefinition getParentAccessor() {
        return null;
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

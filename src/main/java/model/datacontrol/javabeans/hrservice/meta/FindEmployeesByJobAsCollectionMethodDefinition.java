/*
 * Declares findEmployeesByJobAsCollection, which takes a String job and returns a collection of
 * employee structures. Unlike the other job finders, it also attaches an
 * EmpCollectionStructureDefinition to its result.
 */
package model.datacontrol.javabeans.hrservice.meta;

import oracle.binding.meta.ArrayListDefinitionContainer;
import oracle.binding.meta.DefinitionContext;
import oracle.binding.meta.StructureDefinition;

public class FindEmployeesByJobAsCollectionMethodDefinition extends MethodDefinitionImpl {
    
    public FindEmployeesByJobAsCollectionMethodDefinition(DefinitionContext context, StructureDefinition parent) {
        this._name = "findEmployeesByJobAsCollection";
        this._parent = parent;

        this._parameters = new ArrayListDefinitionContainer();
        ((ArrayListDefinitionContainer)this._parameters).add(new ParameterDefinitionImpl("job", this, "java.lang.String", false));
        // The return definition must exist before the next step, because that step parents the
        // collection structure on it and takes the data control from the owning structure.
        this._returnType = new MethodReturnDefinitionImpl("result", this, context, "EmployeeStructureDefinition", true);
        ((MethodReturnDefinitionImpl)this._returnType).setCollectionStructure(new EmpCollectionStructureDefinition(context, _returnType, parent.getDataControlDefinition()));
    }
}

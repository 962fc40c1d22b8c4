/*
 * Declares findEmployeesByJobAsArray on its parent structure, with one String job parameter.
 */
package model.datacontrol.javabeans.hrservice.meta;

import oracle.binding.meta.ArrayListDefinitionContainer;
import oracle.binding.meta.DefinitionContext;
import oracle.binding.meta.StructureDefinition;

public class FindEmployeesByJobAsArrayMethodDefinition extends MethodDefinitionImpl {
    
    public FindEmployeesByJobAsArrayMethodDefinition(DefinitionContext context, StructureDefinition parent) {
        this._name = "findEmployeesByJobAsArray";
        this._parent = parent;

        this._parameters = new ArrayListDefinitionContainer();
        ((ArrayListDefinitionContainer)this._parameters).add(new ParameterDefinitionImpl("job", this, "java.lang.String", false));
        // The result refers by name to the employee structure through the context, and the final
        // true marks it as a collection. Unlike the AsCollection variant, it gets no collection
        // structure.
        this._returnType = new MethodReturnDefinitionImpl("result", this, context, "EmployeeStructureDefinition", true);
    }
}

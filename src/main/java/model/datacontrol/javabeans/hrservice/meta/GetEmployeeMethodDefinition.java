/*
 * Declares getEmployee, which takes an Integer index and returns one employee structure referenced
 * by name through the context.
 */
package model.datacontrol.javabeans.hrservice.meta;

import oracle.binding.meta.ArrayListDefinitionContainer;
import oracle.binding.meta.DefinitionContext;
import oracle.binding.meta.StructureDefinition;

public class GetEmployeeMethodDefinition extends MethodDefinitionImpl {
    
    public GetEmployeeMethodDefinition(DefinitionContext context, StructureDefinition parent) {
        this._name = "getEmployee";
        this._parent = parent;
        this._parameters = new ArrayListDefinitionContainer();
        ((ArrayListDefinitionContainer) this._parameters).add(new ParameterDefinitionImpl("index", this, "java.lang.Integer", false));
        // false means a single employee, not a collection.
        this._returnType = new MethodReturnDefinitionImpl("result", this, context, "EmployeeStructureDefinition", false);
    }
}

/*
 * Declares findManager with an employee structure parameter and a Boolean parameter, and a single
 * employee result.
 */
package model.datacontrol.javabeans.hrservice.meta;

import oracle.binding.meta.ArrayListDefinitionContainer;
import oracle.binding.meta.DefinitionContext;
import oracle.binding.meta.StructureDefinition;

/**
 * The method definition for findManager(employee, java.lang.Boolean)
 */
public class FindManagerMethodDefinition extends MethodDefinitionImpl {
    public FindManagerMethodDefinition(DefinitionContext context, StructureDefinition parent) {
        this._name = "findManager";
        this._parent = parent;
        // Parameters are added in call order, emp first and then flag.
        this._parameters = new ArrayListDefinitionContainer();
        ((ArrayListDefinitionContainer)this._parameters).add(new ParameterDefinitionImpl("emp", this, context, "EmployeeStructureDefinition", false));
        ((ArrayListDefinitionContainer)this._parameters).add(new ParameterDefinitionImpl("flag", this, "java.lang.Boolean", false));
        // false makes the result a single employee, unlike the collection results of the job
        // finders.
        this._returnType = new MethodReturnDefinitionImpl("result", this, context, "EmployeeStructureDefinition", false);
    }
}

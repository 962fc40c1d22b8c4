/*
 * Declares findEmployeesByJob on its parent structure, taking one String job parameter.
 */
package model.datacontrol.javabeans.hrservice.meta;

import oracle.binding.meta.ArrayListDefinitionContainer;
import oracle.binding.meta.DefinitionContext;
import oracle.binding.meta.StructureDefinition;

public class FindEmployeesByJobMethodDefinition extends MethodDefinitionImpl {
    
    public FindEmployeesByJobMethodDefinition(DefinitionContext context, StructureDefinition parent) {
        this._name = "findEmployeesByJob";
        this._parent = parent;
        this._parameters = new ArrayListDefinitionContainer();
        ((ArrayListDefinitionContainer)this._parameters).add(new ParameterDefinitionImpl("job", this, "java.lang.String", false));
        // The result is named result, tied to the name EmployeeStructureDefinition and the given
        // context, and the final true makes it a collection.
        this._returnType = new MethodReturnDefinitionImpl("result", this, context, "EmployeeStructureDefinition", true);
    }
}

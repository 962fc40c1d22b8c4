/*
 * Declares a doStuff operation on its parent structure that takes no parameters and has a null
 * return definition.
 */
package model.datacontrol.javabeans.hrservice.meta;

import oracle.binding.meta.EmptyDefinitionContainer;
import oracle.binding.meta.StructureDefinition;

public class DoStuffMethodDefinition extends MethodDefinitionImpl {
    
    public DoStuffMethodDefinition(StructureDefinition parent) {
        _parent = parent;
        _name = "doStuff";
        _returnType = null;
        _parameters = EmptyDefinitionContainer.getInstance();

    }
}

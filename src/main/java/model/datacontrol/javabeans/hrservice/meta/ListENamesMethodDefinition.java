/*
 * Declares listEnames, which takes no parameters and returns a collection of plain String values.
 */
package model.datacontrol.javabeans.hrservice.meta;

import oracle.binding.meta.EmptyDefinitionContainer;
import oracle.binding.meta.StructureDefinition;

public class ListENamesMethodDefinition extends MethodDefinitionImpl {
    
    public ListENamesMethodDefinition(StructureDefinition parent) {
        this._name = "listEnames";
        this._parent = parent;
        
        // This constructor takes a Java type rather than a structure name, so no context is
        // needed.
        this._returnType = new MethodReturnDefinitionImpl("result", this, "java.lang.String", true);
        this._parameters = EmptyDefinitionContainer.getInstance();
    }
    
}

package model.datacontrol.javabeans.hrservice.meta;

import oracle.binding.meta.EmptyDefinitionContainer;
import oracle.binding.meta.StructureDefinition;

public class ShowNameMethodDefinition extends MethodDefinitionImpl {

    /**
     * Describes the no-argument operation "showName" on the given structure. It returns a single
     * java.lang.String, not a collection.
     */
    public ShowNameMethodDefinition(StructureDefinition parent) {
        
        // This is the methodName of the operation
        _name = "showName"; 
        
        // This is the parent structure of this operation.  
        _parent = parent;
        
        // Parameters.  This method has no parameters so this is empty. 
        _parameters = EmptyDefinitionContainer.getInstance();
        
        // Return type of this operation.
        _returnType = new MethodReturnDefinitionImpl("result", 
                                                     this, 
                                                     "java.lang.String", 
                                                     false);
    }

}

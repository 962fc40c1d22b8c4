/*
 * A parameter definition reused as an operation's return value. It carries either a plain Java
 * type or a structure name with its context, and it can also hold a collection structure set after
 * construction.
 */
package model.datacontrol.javabeans.hrservice.meta;

import oracle.binding.meta.DefinitionContext;
import oracle.binding.meta.NamedDefinition;
import oracle.binding.meta.OperationReturnDefinition;
import oracle.binding.meta.StructureDefinition;

public class MethodReturnDefinitionImpl extends ParameterDefinitionImpl implements OperationReturnDefinition {
    
    private StructureDefinition _collectionStructure;
    public MethodReturnDefinitionImpl(String id, NamedDefinition parent, String javaType, boolean isCollection) {
        super(id, parent, javaType, isCollection);
    }
    public MethodReturnDefinitionImpl(String id, NamedDefinition parent, DefinitionContext structureContext, String structureName, boolean isCollection) {
        super(id, parent, structureContext, structureName, isCollection);
    }
    // Non metadata
    public void setCollectionStructure(StructureDefinition collectionStructure) {
        // Neither constructor sets this, so it stays null unless this method is called.
        _collectionStructure = collectionStructure;
    }
    
    
    public int getDefinitionType() {
        return 100;
    }
    
    
    
    public StructureDefinition getCollectionStructure() {
        // In these definitions only findEmployeesByJobAsCollection sets this, so every other
        // return gives null.
        return _collectionStructure;
    }
    
}

package model.datacontrol.javabeans.hrservice.meta;

import oracle.binding.meta.AccessorDefinition;
import oracle.binding.meta.AccessorParameterDefinition;
import oracle.binding.meta.DefinitionContext;
import oracle.binding.meta.NamedDefinition;
import oracle.binding.meta.StructureDefinition;
import oracle.binding.metaimpl.BaseValueObjectDefinition;

/**
 * Describes one parameter, either a scalar Java type or a structure whose definition is looked up
 * by name in a definition context.
 */
public class ParameterDefinitionImpl extends BaseValueObjectDefinition 
                                     implements AccessorParameterDefinition {
                                      
    private StructureDefinition _structure;
    private DefinitionContext   _structureContext;
    private String              _structureName; 
    private boolean             _isCollection;
    
    /**
     * Constructor for a basic type parameter (String, int, etc.). 
     */
    public ParameterDefinitionImpl(String id, 
                                   NamedDefinition parent, 
                                   String javaType,
                                   boolean isCollection) {
        // The full name is the parent's full name, a dot, then the id. For example, parent
        // "HRService.find" with id "name" gives "HRService.find.name". With no parent it is just
        // the id.
        super(id, 
              parent, 
              parent == null ? id : parent.getFullName() + "." + id, 
              javaType);
        _structure = null;
        _structureContext = null;
        _structureName = null;
        _isCollection = isCollection;
    }

    /**
     * Constructor for structured parameters (complex java types). 
     */
    public ParameterDefinitionImpl(String id, 
                                   NamedDefinition parent, 
                                   DefinitionContext structureContext, 
                                   String structureName,
                                   boolean isCollection) {
        // No Java type string is passed here; the type comes from the named structure instead.
        super(id, 
              parent, 
              parent == null ? id : parent.getFullName() + "." + id, 
              null);
        _structure = null;
        _structureContext = structureContext;
        _structureName = structureName;
        _isCollection = isCollection;
    }
    
    /**
     * This calls getStructure, so asking the question can trigger the structure lookup.
     */
    public boolean isAccessor() {
         // this parameter is an accessor if it has a structure (complex object) 
         // or if it is a collection
        return (getStructure() != null) || _isCollection;
    }

    /**
     * The structure is resolved on first use and cached. The scalar constructor sets no context,
     * so the result there is always null.
     */
    public StructureDefinition getStructure() {
        /* If we have the structure, return it.  Otherwise,
           look it up in our previously supplied context. */ 
        if ((_structure == null) &&
            (_structureContext != null)) {
            AbstractStructureDefinition structureDef =
                // the structure context contains the structure definition
                (AbstractStructureDefinition)_structureContext.get(_structureName);
    
            // The result is cached. If it is null, the lookup runs again on the next call.
            _structure = structureDef.getUsageInstance(this);
        }

        return _structure;
    }

    public boolean isCollection() {
        /* return whether this parameter is a collection
           An example is List<Employee> */
        return _isCollection;
    }

    /**
     * True for a collection of a scalar Java type, which the scalar constructor builds.
     */
    public boolean isScalarCollection() {
        // return whether this parameter is a scalar collection 
        // An example is List<String>
        return _isCollection && (_structureContext == null);
    }

    public int getDefinitionType() {
        return 70;
    }

    public StructureDefinition getCollectionStructure() {
        /* return the collection structure of this parameter.
           Example, if parameter is a List<Employee>, then return
           the StructureDefinition for Employee */
        // This is a default implementation. 
        // Part of interface but we do not need it here. 
        return null;
    }

    public AccessorDefinition getParentAccessor() {
        // return the parent accessor for this parameter, if there is one
        // This is a default implementation. 
        // Part of interface but we do not need it here. 
        return null;
    }

    public boolean isReadOnly() {
        // return whether this parameter is readonly. 
        // This is a default implementation. 
        return false;
    }

    public boolean isKey() {
        // return if this parameter represents the key of the accessor
        // However, we are not using this on our parameter.
        return false;
    }
    
    public String getSourceTypeString() {
        // Returns the neutral string of this parameter. 
        // Example of how this is used in metadata: 
        //    <parameter name="type" sourcetypestring="String" .... />
        return this.getJavaTypeString();
    }
}

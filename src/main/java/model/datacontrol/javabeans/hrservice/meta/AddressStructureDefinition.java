package model.datacontrol.javabeans.hrservice.meta;

import oracle.binding.meta.AccessorDefinition;
import oracle.binding.meta.ArrayListDefinitionContainer;
import oracle.binding.meta.DefinitionContainer;
import oracle.binding.meta.DefinitionContext;
import oracle.binding.meta.NamedDefinition;
import oracle.binding.meta.StructureDefinition;
import oracle.binding.metaimpl.BaseAttributeDefinition;

/**
 * Four writable String attributes and nothing else. It has no accessors or operations of its own.
 */
public class AddressStructureDefinition extends AbstractStructureDefinition {
    
        private ArrayListDefinitionContainer _attributes = new ArrayListDefinitionContainer();

  
        /**
         * context is not used here, because this structure has no nested accessors to register.
         */
        public AddressStructureDefinition(DefinitionContext context, NamedDefinition parent) {
            super(parent);
            _attributes.add(new BaseAttributeDefinition("street", this, "String", false, false));
            _attributes.add(new BaseAttributeDefinition("city", this, "String", false, false));
            _attributes.add(new BaseAttributeDefinition("postal_code", this, "String", false, false));
            _attributes.add(new BaseAttributeDefinition("country", this, "String", false, false));
      
      
        }    
            /* Get the attribute definitions, a DefinitionContainer holding the attribute definitions associated with this structure.*/
        public DefinitionContainer getAttributeDefinitions() {
            return _attributes;
        }
    
        /* Get a definition of this structure type.  This is used to handle the case where we have a canonical instance of the structure (created in the data control static structure),
         * but want to use it within e.g., an accessor to get another structured definition or a collection of a structured definition.
         */
        public StructureDefinition getUsageInstance(NamedDefinition parent) {
            // parent must be an AccessorDefinition or the cast throws ClassCastException. The copy
            // always gets a null context.
            return new AddressStructureDefinition(null, (AccessorDefinition)parent);
        }
}

package model.datacontrol.javabeans.hrservice.meta;

import oracle.binding.meta.ArrayListDefinitionContainer;
import oracle.binding.meta.DataControlDefinition;
import oracle.binding.meta.DefinitionContainer;
import oracle.binding.meta.DefinitionContext;
import oracle.binding.meta.NamedDefinition;
import oracle.binding.meta.StructureDefinition;
import oracle.binding.metaimpl.BaseAttributeDefinition;

/**
 * Collection side of an employee accessor or method result: one read-only empCount attribute and a
 * findEmpByEmpNo operation. Unlike the other structures it has its own name instead of its
 * parent's.
 */
public class EmpCollectionStructureDefinition extends AbstractStructureDefinition {
    
        private DataControlDefinition _dcDef;
        private ArrayListDefinitionContainer _attributes;
        private ArrayListDefinitionContainer _operations;
        private DefinitionContext _context;

        
        
        /**
         * dcDef is passed in because the base lookup handles only data control and accessor
         * parents. Here the parent can also be a method return definition.
         */
        public EmpCollectionStructureDefinition(DefinitionContext context, NamedDefinition parent, DataControlDefinition dcDef) {
            super(parent);
            this._context = context;

            _dcDef = dcDef;

            // attributes, operations
            _attributes = new ArrayListDefinitionContainer();
            // _context must already be set when the operation below is created, because its return
            // type reads it.
            _attributes.add(new EmpCountAttributeDefinition());
            _operations = new ArrayListDefinitionContainer();
            _operations.add(new FindEmpByEmpNoMethodDefinition());

        }
        
        /**
         * Inner class, so the enclosing instance can be its parent. The fourth argument marks it
         * read-only.
         */
        class EmpCountAttributeDefinition extends BaseAttributeDefinition {
            EmpCountAttributeDefinition() {
                super("empCount", EmpCollectionStructureDefinition.this, "int", true, false);
            }
        }
        
        /**
         * The method definition for findEmpByEmpNo(java.lang.Integer)
         */
        class FindEmpByEmpNoMethodDefinition extends MethodDefinitionImpl {
            FindEmpByEmpNoMethodDefinition() {
                this._name = "findEmpByEmpNo";
                this._parent = EmpCollectionStructureDefinition.this;
                this._parameters = new ArrayListDefinitionContainer();
                ((ArrayListDefinitionContainer)this._parameters).add(new ParameterDefinitionImpl("empno", this, "java.lang.Integer", false));
                // Uses the outer instance's _context, which the constructor assigns before filling
                // _operations.
                this._returnType = new MethodReturnDefinitionImpl("result", this, _context, "EmployeeStructureDefinition", true);
            }
        }
        
        /* Get the attribute definitions, a DefinitionContainer holding the attribute definitions associated with this structure.*/
        public DefinitionContainer getAttributeDefinitions() {
            return _attributes;
        }
        
        /* Get the operation definitions associated with this collection.
         */
        public DefinitionContainer getOperationDefinitions() {
            return _operations;
        }

        /* @return The DataControlDefinition for the DataControl.
         */
        public DataControlDefinition getDataControlDefinition() {
            return _dcDef;
        }
        
        /* Get the short name of the Definition.
         */
        public String getName() {
            return "EmpCollection";
        }
        
        /* Get the full name of the Definition: the parent's full name followed by this Definition's name.
         */
        public String getFullName() {
            // Example: a parent whose full name is F gives "F.EmpCollection".
            return super.getFullName() + "." + getName();
        }
        
        /* Get a definition of this structure type.  This is used to handle the case where we have a canonical instance of the structure (created in the data control static structure),
         * but want to use it within e.g., an accessor to get another structured definition or a collection of a structured definition.
         */
        public StructureDefinition getUsageInstance(NamedDefinition parent) {
            // Context and dcDef are kept; only the parent changes.
            return new EmpCollectionStructureDefinition(this._context, parent, _dcDef);
        }
    
    
}

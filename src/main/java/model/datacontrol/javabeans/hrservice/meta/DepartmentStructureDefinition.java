package model.datacontrol.javabeans.hrservice.meta;

import oracle.binding.meta.ArrayListDefinitionContainer;
import oracle.binding.meta.DefinitionContainer;
import oracle.binding.meta.DefinitionContext;
import oracle.binding.meta.NamedDefinition;
import oracle.binding.meta.StructureDefinition;
import oracle.binding.metaimpl.BaseAttributeDefinition;

/**
 * Root structure: four attributes, the employee collection accessor and eight operations, kept in
 * insertion order.
 */
public class DepartmentStructureDefinition extends AbstractStructureDefinition {
    
        private ArrayListDefinitionContainer _attributes = new ArrayListDefinitionContainer();
        private ArrayListDefinitionContainer _accessors  = new ArrayListDefinitionContainer();
        private DefinitionContext _context;
        private ArrayListDefinitionContainer _operations = new ArrayListDefinitionContainer();

        
        
        /**
         * The employee accessor is built before the operations. Its constructor puts the employee
         * structure into the context under "EmployeeStructureDefinition", the name several
         * operations pass with that same context.
         */
        public DepartmentStructureDefinition(DefinitionContext context, NamedDefinition parent) {
            super(parent);
            this._context = context;
            _attributes.add(new BaseAttributeDefinition("deptno", this, "Integer", false, true));
            _attributes.add(new BaseAttributeDefinition("name", this, "String", false, false));
            _attributes.add(new BaseAttributeDefinition("loc", this, "String", false, false));
            _attributes.add(new BaseAttributeDefinition("hasManager", this, "Boolean", false, false));

            // This constructor also creates the employee and collection structures and, through
            // the employee structure, the address accessor.
            EmployeeAccessorDefinition empAccessor = new EmployeeAccessorDefinition(_context, "emps", this, "", false);
            _accessors.add(empAccessor);

            _operations.add(new ShowNameMethodDefinition(this));
            _operations.add(new GetEmployeeMethodDefinition(_context, this));
            _operations.add(new DoStuffMethodDefinition(this));
            _operations.add(new ListENamesMethodDefinition(this));
            _operations.add(new FindEmployeesByJobMethodDefinition(_context, this));
            _operations.add(new FindEmployeesByJobAsArrayMethodDefinition(_context, this));
            _operations.add(new FindEmployeesByJobAsCollectionMethodDefinition(_context, this));
            _operations.add(new FindManagerMethodDefinition(_context, this));
        }
        
    
        /* Get the attribute definitions, a DefinitionContainer holding the attribute definitions associated with this structure.*/
        public DefinitionContainer getAttributeDefinitions() {
            return _attributes;
        }
        
        /* Get the accessor definitions associated with this structure; here the collection of employees.
         */
    
        public DefinitionContainer getAccessorDefinitions() {
            return _accessors;
        }
        
        public DefinitionContainer getOperationDefinitions() {
            return _operations;
        }

            /* Get a definition of this structure type.  This is used to handle the case where we have a canonical instance of the structure (created in the data control static structure),
             * but want to use it within e.g., an accessor to get another structured definition or a collection of a structured definition.
             */
            public StructureDefinition getUsageInstance(NamedDefinition parent) {
                // The stored context is passed on, so the copy's accessors register again and
                // replace the existing context entries.
                return new DepartmentStructureDefinition(_context, parent);
            }
    
}

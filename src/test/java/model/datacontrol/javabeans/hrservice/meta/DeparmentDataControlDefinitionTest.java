/*
 * Walks the metadata tree that DeparmentDataControlDefinition builds, checking names, order, kinds
 * and the links between definitions. names and find are the only ways into a DefinitionContainer
 * here. names lists the member names in iteration order, so each List.of comparison also fixes the
 * order. find returns the first member with a given name, or null. JUnit creates a new instance
 * per test, so each test gets a new definition and structure through the field initializers.
 */
package model.datacontrol.javabeans.hrservice.meta;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.binding.meta.AccessorDefinition;
import oracle.binding.meta.AccessorParameterDefinition;
import oracle.binding.meta.DefinitionContainer;
import oracle.binding.meta.DefinitionContext;
import oracle.binding.meta.NamedDefinition;
import oracle.binding.meta.OperationDefinition;
import oracle.binding.meta.StructureDefinition;

import org.junit.Test;

public class DeparmentDataControlDefinitionTest {

    private static List names(DefinitionContainer container) {
        List names = new ArrayList();
        for (Iterator i = container.iterator(); i.hasNext();) {
            names.add(((NamedDefinition)i.next()).getName());
        }
        return names;
    }

    /**
     * Gives null when no member has the name, so a misspelt name fails at the next call on the
     * result.
     */
    private static Object find(DefinitionContainer container, String name) {
        for (Iterator i = container.iterator(); i.hasNext();) {
            NamedDefinition d = (NamedDefinition)i.next();
            if (d.getName().equals(name)) {
                return d;
            }
        }
        return null;
    }

    private final DeparmentDataControlDefinition mDef = new DeparmentDataControlDefinition(new DefinitionContext());
    private final StructureDefinition mDept = mDef.getStructure();

    @Test
    public void departmentStructureWithItsEmployeeAccessor() {
        assertEquals("DepartmentDataControl", mDept.getName());
        // The second call returns the same object, so the structure is built once and kept.
        assertSame(mDept, mDef.getStructure());
        assertEquals(List.of("deptno", "name", "loc", "hasManager"), names(mDept.getAttributeDefinitions()));
        AccessorDefinition emps = (AccessorDefinition)find(mDept.getAccessorDefinitions(), "emps");
        assertTrue(emps.isCollection());
        // Both accessors and structures point back to the definition that owns them.
        assertSame(mDef, emps.getDataControlDefinition());
        StructureDefinition emp = emps.getStructure();
        assertEquals(List.of("empno", "deptno", "ename", "job"), names(emp.getAttributeDefinitions()));
        assertSame(mDef, emp.getDataControlDefinition());
        AccessorDefinition address = (AccessorDefinition)find(emp.getAccessorDefinitions(), "address");
        // The address accessor's parent is emps, which leads from the address up through the
        // employee accessor.
        assertSame(emps, address.getParentAccessor());
        assertEquals(4, names(address.getStructure().getAttributeDefinitions()).size());
        StructureDefinition coll = emps.getCollectionStructure();
        // The full name joins the control, the accessor and the structure with dots:
        // DepartmentDataControl, emps, EmpCollection.
        assertEquals("DepartmentDataControl.emps.EmpCollection", coll.getFullName());
        assertEquals(List.of("empCount"), names(coll.getAttributeDefinitions()));
        assertEquals(List.of("findEmpByEmpNo"), names(coll.getOperationDefinitions()));
    }

    @Test
    public void eightOperationsWithParametersAndResults() {
        assertEquals(List.of("showName", "getEmployee", "doStuff", "listEnames", "findEmployeesByJob",
                             "findEmployeesByJobAsArray", "findEmployeesByJobAsCollection", "findManager"),
                     names(mDept.getOperationDefinitions()));
        OperationDefinition doStuff = (OperationDefinition)find(mDept.getOperationDefinitions(), "doStuff");
        assertNull(doStuff.getOperationReturnType());
        assertFalse(doStuff.getOperationParameters().iterator().hasNext());
        OperationDefinition names = (OperationDefinition)find(mDept.getOperationDefinitions(), "listEnames");
        // listEnames returns a collection of plain values: it has no structure and
        // isScalarCollection is true. The EmpCollection result checked below holds structures, so
        // the flag is false there.
        assertNull(names.getOperationReturnType().getStructure());
        assertTrue(names.getOperationReturnType().isCollection());
        assertTrue(names.getOperationReturnType().isScalarCollection());
        OperationDefinition byJob =
            (OperationDefinition)find(mDept.getOperationDefinitions(), "findEmployeesByJobAsCollection");
        assertEquals("DepartmentDataControl.findEmployeesByJobAsCollection", byJob.getFullName());
        AccessorParameterDefinition job = (AccessorParameterDefinition)byJob.getOperationParameters().iterator().next();
        assertEquals("java.lang.String", job.getSourceTypeString());
        // A String parameter is not an accessor; findManager's emp parameter, which has a
        // structure, is one.
        assertFalse(job.isAccessor());
        assertEquals("EmpCollection", byJob.getOperationReturnType().getCollectionStructure().getName());
        assertFalse(byJob.getOperationReturnType().isScalarCollection());
        assertSame(mDef, byJob.getOperationReturnType().getCollectionStructure().getDataControlDefinition());
    }

    @Test
    public void structuresNamedThroughTheContextResolveOnFirstUse() {
        OperationDefinition findManager = (OperationDefinition)find(mDept.getOperationDefinitions(), "findManager");
        AccessorParameterDefinition emp = (AccessorParameterDefinition)find(findManager.getOperationParameters(), "emp");
        StructureDefinition structure = emp.getStructure();
        // A second call returns the same structure, so the name given through the context is
        // resolved once and then kept.
        assertSame(structure, emp.getStructure());
        assertTrue(emp.isAccessor());
        // The same dot pattern as for accessors, built from the operation and the parameter.
        assertEquals("DepartmentDataControl.findManager.emp", structure.getFullName());
        assertEquals(List.of("empno", "deptno", "ename", "job"), names(structure.getAttributeDefinitions()));
        AccessorDefinition address = (AccessorDefinition)find(structure.getAccessorDefinitions(), "address");
        // Here the parent is the parameter emp, not the emps accessor, so each place that uses an
        // employee structure gets its own address accessor with its own parent.
        assertSame(emp, address.getParentAccessor());
        assertFalse(findManager.getOperationReturnType().isCollection());
        assertEquals("result", findManager.getOperationReturnType().getStructure().getName());
    }
}

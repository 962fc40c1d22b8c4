/*
 * Tests the department bean's operations on a hand-built department 7 with three employees (A and
 * C in Dev, B in QA). It also tests the master-detail hooks on empty beans and, through
 * SampleDataControl, the number given to a department created after a reload.
 */
package model.datacontrol.javabeans.hrservice;

import static org.junit.Assert.*;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import model.datacontrol.javabeans.Host;
import model.datacontrol.javabeans.example.HostExample.Row;
import model.datacontrol.javabeans.SampleDataControl;
import model.datacontrol.javabeans.hrservice.meta.EmpCollection;

import org.junit.Test;

public class SDeptBeanTest {

    private SDeptBean dept() {
        // Wrapping Arrays.asList in an ArrayList gives a list that can grow and shrink;
        // Arrays.asList alone is fixed in size.
        ArrayList emps = new ArrayList(Arrays.asList(new SEmpBean(1, "A", "Dev", 7), new SEmpBean(2, "B", "QA", 7),
                                                     new SEmpBean(3, "C", "Dev", 7)));
        return new SDeptBean(7, "seven", "loc", null, emps, null);
    }

    @Test
    public void operationsOfADepartment() {
        SDeptBean dept = dept();
        assertEquals("seven", dept.showName());
        assertEquals("B", dept.getEmployee(1).getEname());
        // Index 3 is one past the last of the three employees.
        assertNull(dept.getEmployee(3));
        assertNull(dept.getEmployee(-1));
        assertEquals(2, dept.findEmployeesByJob("Dev").size());
        assertEquals(0, dept.findEmployeesByJob(null).size());
        SEmpBean[] qa = dept.findEmployeesByJobAsArray("QA");
        assertEquals(1, qa.length);
        assertEquals(0, dept.findEmployeesByJobAsArray("None").length);
        assertArrayEquals(new String[] { "A", "B", "C" }, dept.listEnames());
        // None of A, B and C has the job Mgr, so the manager found is not one of this department's
        // employees.
        assertEquals("Mgr", dept.findManager(qa[0], true).getJob());
        dept.doStuff();
    }

    @Test
    public void findEmployeesByJobAsCollectionFindsByNumber() {
        EmpCollection devs = dept().findEmployeesByJobAsCollection("Dev");
        assertEquals(2, devs.getEmpCount());
        assertEquals("C", devs.findEmpByEmpNo(3).getEname());
        // Number 2 belongs to B, who is in QA, so the Dev collection does not find it.
        assertNull(devs.findEmpByEmpNo(2));
        assertEquals(0, dept().findEmployeesByJobAsCollection("None").getEmpCount());
    }

    @Test
    public void masterDetailHooks() {
        SDeptBean dept = new SDeptBean();
        // A bean made with the default constructor has no employee list, so listEnames gives null.
        assertNull(dept.listEnames());
        SEmpBean emp = new SEmpBean();
        SInvBean inv = new SInvBean();
        dept.addDetail(emp);
        dept.addDetail(inv);
        emp.setMaster(dept);
        assertEquals(dept.getDeptno().intValue(), emp.getDeptno());
        // A bean that is not among the details gives false.
        assertFalse(dept.removeDetail(new SEmpBean()));
        assertTrue(dept.removeDetail(emp));
        assertTrue(dept.removeDetail(inv));
        assertNull(dept.listEnames());
        assertTrue(dept.getInventories().isEmpty());
    }

    @Test
    public void aDepartmentCreatedAfterAReloadTakesTheNextFreeNumber() {
        // Deleting Dept.out and building a control writes the sample file with its three
        // departments.
        new File("Dept.out").delete();
        new SampleDataControl();
        // as in a program started again over the same data file
        SDeptBean.cLargestDeptno = 0;
        SampleDataControl dc = new SampleDataControl();
        List depts = (List)Host.load(dc, "loadDept");
        SDeptBean created = (SDeptBean)dc.createRowData(new Row(SDeptBean.class.getName(), null, null));
        // The counter was reset to 0, yet the new department gets 4, one above the highest of the
        // three loaded, so its number comes from the loaded data.
        assertEquals(4, created.getDeptno().intValue());
        assertEquals(4, depts.size());
    }
}

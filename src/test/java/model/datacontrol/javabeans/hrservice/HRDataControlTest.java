/*
 * Checks that HRDataControl returns three departments, hands back the same list on every loadDept
 * until release, refuses loadEmp, and builds a new list after release.
 */
package model.datacontrol.javabeans.hrservice;

import static org.junit.Assert.*;

import java.util.List;

import model.datacontrol.javabeans.Host;

import org.junit.Test;

public class HRDataControlTest {

    @Test
    public void loadDeptKeepsOneListUntilRelease() {
        HRDataControl dc = new HRDataControl();
        List depts = (List)Host.load(dc, "loadDept");
        assertEquals(3, depts.size());
        assertEquals("HRDC one", ((SDeptBean)depts.get(0)).getName());
        assertSame(depts, Host.load(dc, "loadDept"));
        assertEquals(Boolean.FALSE, Host.invoke(dc, "loadEmp").get("handled"));
        dc.release();
        assertNotSame(depts, Host.load(dc, "loadDept"));
    }
}

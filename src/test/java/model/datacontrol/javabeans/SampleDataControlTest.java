/*
 * Tests SampleDataControl against a Dept.out file that is rebuilt before every test. freshDataFile
 * deletes the file, so the new control writes its sample data again: three departments, the first
 * with three employees. It then loads the data through Host. mDc and mDepts are that control and
 * the list it loaded; the tests edit the list in place and check what the control did to it. One
 * test commits to the file and reads it back with a second control, so the tests share the file on
 * disk and rely on @Before to reset it.
 */
package model.datacontrol.javabeans;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import model.datacontrol.javabeans.example.HostExample.Row;
import model.datacontrol.javabeans.hrservice.SDeptBean;
import model.datacontrol.javabeans.hrservice.SEmpBean;
import model.datacontrol.javabeans.hrservice.SInvBean;

import org.junit.Before;
import org.junit.Test;

public class SampleDataControlTest {

    private File mFile = new File("Dept.out");
    private SampleDataControl mDc;
    private List mDepts;

    @Before
    public void freshDataFile() {
        // The file is deleted first because the control writes sample data only when the file is
        // missing; otherwise a file committed by an earlier test would be loaded.
        mFile.delete();
        mDc = new SampleDataControl();
        mDepts = (List)Host.load(mDc, "loadDept");
    }

    @Test
    public void writesTheSampleFileOnlyWhenMissing() throws Exception {
        assertEquals(3, mDepts.size());
        assertEquals(3, ((SDeptBean)mDepts.get(0)).getEmps().size());
        // Any existing file, even a single byte, must be left unchanged by the constructor.
        Files.write(mFile.toPath(), new byte[] { 1 });
        new SampleDataControl();
        assertArrayEquals(new byte[] { 1 }, Files.readAllBytes(mFile.toPath()));
    }

    @Test
    public void loadPutsTheDataAtTheReturnPathAndRefusesOtherNames() {
        Map result = Host.invoke(new SampleDataControl(), "loadDept");
        assertEquals(Boolean.TRUE, result.get("handled"));
        assertEquals(3, ((List)((Map)result.get("result")).get("data")).size());
        // loadInv is not a handled operation, so nothing is stored at result.data and load returns
        // null.
        assertNull(Host.load(mDc, "loadInv"));
        result = Host.invoke(mDc, "findDept");
        assertEquals(Boolean.FALSE, result.get("handled"));
        assertTrue(((Map)result.get("result")).isEmpty());
    }

    @Test
    public void putValueInPathStoresOnlyInAnExistingMap() {
        Map ctx = new HashMap();
        Map inner = new HashMap();
        ctx.put("a", new HashMap());
        ((Map)ctx.get("a")).put("b", inner);
        ctx.put("s", "not a map");
        // inner ends up holding "c", which shows that the trailing space in the last key is
        // trimmed. The one-key path "top" stores straight into ctx.
        SampleDataControlUtil.putValueInPath(ctx, "a.b.c ", "v");
        SampleDataControlUtil.putValueInPath(ctx, "top", "t");
        // A map missing in the middle of the path means nothing is stored and no map is created,
        // so "a" still has one entry. A non-map value on the path is also left unchanged.
        SampleDataControlUtil.putValueInPath(ctx, "a.missing.c", "x");
        SampleDataControlUtil.putValueInPath(ctx, "s.c", "x");
        assertEquals("v", inner.get("c"));
        assertEquals("t", ctx.get("top"));
        assertEquals(1, ((Map)ctx.get("a")).size());
        assertEquals("not a map", ctx.get("s"));
    }

    @Test
    public void createRowDataAddsADepartmentOrADetailOfItsMaster() {
        SDeptBean dept = (SDeptBean)mDc.createRowData(new Row(SDeptBean.class.getName(), null, null));
        assertEquals(4, mDepts.size());
        assertSame(dept, mDepts.get(3));
        // The new number lies above the numbers of the three loaded departments.
        assertTrue(dept.getDeptno().intValue() > 3);
        SDeptBean master = (SDeptBean)mDepts.get(1);
        SEmpBean emp = (SEmpBean)mDc.createRowData(new Row(SEmpBean.class.getName(), null, master));
        SInvBean inv = (SInvBean)mDc.createRowData(new Row(SInvBean.class.getName(), null, master));
        // mDepts.get(1) is department 2, so the employee takes deptno 2. It sits at index 3 and
        // the item at index 2, so the sample department 2 starts with three employees and two
        // items.
        assertEquals(2, emp.getDeptno());
        assertSame(emp, master.getEmps().get(3));
        assertSame(inv, master.getInventories().get(2));
        assertTrue(mDc.isTransactionDirty());
    }

    @Test
    public void removeRowDataRemovesADepartmentOrADetailAndMarksOnlyARemoval() {
        SDeptBean master = (SDeptBean)mDepts.get(0);
        // Rows that are not in the lists are removed without effect and leave the transaction
        // clean, as the assertFalse below checks.
        mDc.removeRowData(new Row(SDeptBean.class.getName(), new SDeptBean(), null));
        mDc.removeRowData(new Row(SEmpBean.class.getName(), new SEmpBean(), master));
        assertFalse(mDc.isTransactionDirty());
        mDc.removeRowData(new Row(SEmpBean.class.getName(), master.getEmps().get(0), master));
        assertEquals(2, master.getEmps().size());
        mDc.removeRowData(new Row(SDeptBean.class.getName(), master, null));
        assertEquals(2, mDepts.size());
        assertTrue(mDc.isTransactionDirty());
    }

    @Test
    public void registerDataProviderMarksTheTransactionDirty() {
        Object row = mDepts.get(0);
        assertSame(row, mDc.registerDataProvider(new Row(SDeptBean.class.getName(), row, null)));
        assertTrue(mDc.isTransactionDirty());
    }

    @Test
    public void commitWritesTheFileRollbackRereadsItReleaseClears() {
        ((SDeptBean)mDepts.get(0)).setName("renamed");
        mDc.registerDataProvider(new Row(SDeptBean.class.getName(), mDepts.get(0), null));
        mDc.commitTransaction();
        assertFalse(mDc.isTransactionDirty());
        SampleDataControl other = new SampleDataControl();
        List reread = (List)Host.load(other, "loadDept");
        assertEquals("renamed", ((SDeptBean)reread.get(0)).getName());

        other.createRowData(new Row(SDeptBean.class.getName(), null, null));
        other.rollbackTransaction();
        assertFalse(other.isTransactionDirty());
        // Rollback drops the loaded list; getDataProvider returns null until the next load.
        assertNull(other.getDataProvider());
        assertEquals(3, ((List)Host.load(other, "loadDept")).size());
        other.release();
        assertNull(other.getDataProvider());

        mDc.registerDataProvider(new Row(SDeptBean.class.getName(), mDepts.get(0), null));
        mFile.delete();
        mFile.mkdir();
        // With a folder at Dept.out the write fails, and the control throws a RuntimeException and
        // stays dirty.
        assertThrows(RuntimeException.class, () -> mDc.commitTransaction());
        assertTrue(mDc.isTransactionDirty());
        mFile.delete();
    }
}

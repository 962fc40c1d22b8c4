/*
 * Tests JAXBCompilation and XMLDataControl against files in the working directory.
 * compileTheShippedSchema runs once for the class. It deletes gen, jaxb and lib, copies the schema
 * and properties, and takes as the compile class path the location that holds JAXBContext, then
 * compiles into gen. Later tests load com.example.generated classes by name and so depend on that
 * run. freshData copies Depts.xml again before each test because the commit test rewrites it.
 */
package model.datacontrol.javabeans.xml;

import static org.junit.Assert.*;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Comparator;
import java.util.Map;
import java.util.stream.Stream;

import javax.xml.bind.JAXBContext;

import model.datacontrol.javabeans.Host;
import model.datacontrol.javabeans.example.HostExample.Row;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class XMLDataControlTest {

    /**
     * The trailing dot lets class names be built by appending the simple name.
     */
    private static final String PKG = "com.example.generated.";
    private static String sApiJar;

    private static void copyShipped(String name) throws Exception {
        InputStream in = XMLDataControlTest.class.getResourceAsStream("/" + name);
        // REPLACE_EXISTING overwrites on every call, unlike HostExample's copy, which keeps an
        // existing file.
        Files.copy(in, new File(name).toPath(), StandardCopyOption.REPLACE_EXISTING);
        in.close();
    }

    private static void delete(String dir) throws Exception {
        if (new File(dir).exists()) {
            try (Stream<Path> paths = Files.walk(new File(dir).toPath())) {
                // In reverse order a path sorts before its prefix, so files are deleted before the
                // folders that hold them; File.delete removes only empty folders.
                paths.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
            }
        }
    }

    @BeforeClass
    public static void compileTheShippedSchema() throws Exception {
        delete("gen");
        delete("jaxb");
        delete("lib");
        copyShipped("emps.xsd");
        copyShipped("xmldc.properties");
        // The jar or folder that loaded JAXBContext, passed on as the class path for compiling the
        // generated sources.
        sApiJar = new File(JAXBContext.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
        JAXBCompilation.main(new String[] { "emps.xsd", "gen/src", "gen/classes", sApiJar });
    }

    @Before
    public void freshData() throws Exception {
        copyShipped("Depts.xml");
    }

    @Test
    public void compilesTheSchemaIntoAJarOnTheRunningClassPath() throws Exception {
        // Only emps.jar is left in the classes folder: the compiled class files are packed into it
        // and then removed.
        assertArrayEquals(new String[] { "emps.jar" }, new File("gen/classes").list());
        assertTrue(new File("gen/src/com/example/generated/DeptEmpListTypeImpl.java").exists());
        Object factory = Class.forName(PKG + "ObjectFactory").getConstructor().newInstance();
        assertEquals(PKG + "DeptImpl", factory.getClass().getMethod("createDept").invoke(factory).getClass().getName());
    }

    @Test
    public void recompilesOnlyWhenASourceIsOlderThanTheSchema() throws Exception {
        File source = new File("gen/src/com/example/generated/DeptImpl.java");
        long schema = new File("emps.xsd").lastModified();
        // The source is set one minute (60000 ms) newer than the schema, so no recompilation
        // happens and its time is unchanged. Set a minute older, it is regenerated and its time
        // moves forward.
        source.setLastModified(schema + 60000);
        new JAXBCompilation(new File("emps.xsd"), "gen/src", "com.example.generated", "gen/classes", sApiJar, true);
        assertEquals(schema + 60000, source.lastModified());
        source.setLastModified(schema - 60000);
        new JAXBCompilation(new File("emps.xsd"), "gen/src", "com.example.generated", "gen/classes", sApiJar, true);
        assertTrue(source.lastModified() > schema - 60000);
        assertArrayEquals(new String[] { "emps.jar" }, new File("gen/classes").list());
    }

    /**
     * The timeout turns a run that never ends into a failure.
     */
    @Test(timeout = 60000)
    public void removingTheArchivedClassesEndsWhenAFolderHoldsAJar() throws Exception {
        new File("gen/kept/old").mkdirs();
        new File("gen/kept/old/other.jar").createNewFile();
        new JAXBCompilation(new File("emps.xsd"), "gen/keptsrc", "com.example.generated", "gen/kept", sApiJar, true);
        assertTrue(new File("gen/kept/emps.jar").exists());
        // A jar already in a subfolder is kept, while the com folder of compiled classes is
        // removed.
        assertTrue(new File("gen/kept/old/other.jar").exists());
        assertFalse(new File("gen/kept/com").exists());
    }

    @Test
    public void aJarThatCannotBeWrittenFailsAndKeepsTheClasses() throws Exception {
        // a class left in the folder from an earlier run has the name of a generated one
        new File("gen/dup/old").mkdirs();
        new File("gen/dup/old/ObjectFactory.class").createNewFile();
        assertThrows(IOException.class, () -> new JAXBCompilation(new File("emps.xsd"), "gen/dupsrc",
                                                                  "com.example.generated", "gen/dup", sApiJar, true));
        // When the jar cannot be written, the compiled class files stay in the folder.
        assertTrue(new File("gen/dup/com/example/generated/DeptImpl.class").exists());
    }

    @Test
    public void mainWithoutArgumentsTakesItsDefaults() throws Exception {
        // the default compile class path is lib/xml.jar, the kit that holds the javax.xml.bind names
        new File("lib").mkdir();
        // The default compile class path is lib/xml.jar, so a copy of the jar that holds
        // JAXBContext is placed there.
        Files.copy(new File(sApiJar).toPath(), new File("lib/xml.jar").toPath());
        JAXBCompilation.main(new String[0]);
        assertTrue(new File("jaxb/src/com/example/generated/ObjectFactory.java").exists());
        // Without arguments the classes go to jaxb/genclasses, not to the jaxb/classes that
        // HostExample passes.
        assertArrayEquals(new String[] { "emps.jar" }, new File("jaxb/genclasses").list());
    }

    @Test
    public void loadsTheMasterTypeInAnyCaseAndRefusesAnother() throws Exception {
        XMLDataControl dc = new XMLDataControl();
        // The lower-case "loaddept" is handled, so operation names are matched without regard to
        // case.
        Map result = Host.invoke(dc, "loaddept");
        assertEquals(Boolean.TRUE, result.get("handled"));
        XMLList depts = (XMLList)((Map)result.get("result")).get("data");
        assertEquals(3, depts.size());
        // The loaded list is also what getDataProvider returns.
        assertSame(depts, dc.getDataProvider());
        result = Host.invoke(new XMLDataControl(), "loadEmp");
        assertEquals(Boolean.FALSE, result.get("handled"));
        assertTrue(((Map)result.get("result")).isEmpty());
        new File("Depts.xml").delete();
        XMLDataControl missing = new XMLDataControl();
        // Without Depts.xml, loading gives null and the control holds no data.
        assertNull(Host.load(missing, "loadDept"));
        assertNull(missing.getDataProvider());
    }

    @Test
    public void rowReadsAttributesAndDetailListsAndWritesAttributes() throws Exception {
        XMLRow dept = (XMLRow)((XMLList)Host.load(new XMLDataControl(), "loadDept")).get(0);
        assertEquals("Accounting", dept.get("Dname"));
        // Lower-case "deptno" reads Deptno, so attribute names are matched without regard to case.
        assertEquals(new BigInteger("10"), dept.get("deptno"));
        XMLList emps = (XMLList)dept.get("EmpList");
        assertEquals(2, emps.size());
        assertSame(emps, dept.get("EmpList"));
        assertEquals("Miller", ((XMLRow)emps.get(1)).get("Ename"));
        dept.put("Loc", "Boston");
        // put with null leaves the value unchanged, so Loc is still Boston.
        dept.put("Loc", null);
        assertEquals("Boston", dept.get("Loc"));
        // getDname is refused because it is not an attribute name, Budget is not an attribute at
        // all, and a String is refused for the BigInteger Deptno.
        assertThrows(RuntimeException.class, () -> dept.get("getDname"));
        assertThrows(RuntimeException.class, () -> dept.get("Budget"));
        assertThrows(RuntimeException.class, () -> dept.put("Deptno", "10"));
    }

    @Test
    public void createsAndRemovesRowsAtBothLevels() throws Exception {
        XMLDataControl dc = new XMLDataControl();
        XMLList depts = (XMLList)Host.load(dc, "loadDept");
        XMLRow created = (XMLRow)dc.createRowData(new Row(PKG + "DeptImpl", null, null));
        assertEquals(4, depts.size());
        assertSame(created, depts.get(3));
        assertTrue(dc.isTransactionDirty());

        XMLRow accounting = (XMLRow)depts.get(0);
        XMLRow emp = (XMLRow)dc.createRowData(new Row(PKG + "EmpImpl", null, accounting));
        // A new employee row comes with the values Hollis and 2222.
        assertEquals("Hollis", emp.get("Ename"));
        assertEquals(new BigInteger("2222"), emp.get("Id"));
        assertEquals(3, ((XMLList)accounting.get("EmpList")).size());
        XMLRow sales = (XMLRow)depts.get(2);
        dc.createRowData(new Row(PKG + "EmpImpl", null, sales));
        // Sales starts with no employees, so one created employee gives a size of 1.
        assertEquals(1, ((XMLList)sales.get("EmpList")).size());

        dc.removeRowData(new Row(PKG + "EmpImpl", emp, accounting));
        assertEquals(2, ((XMLList)accounting.get("EmpList")).size());
        dc.removeRowData(new Row(PKG + "DeptImpl", accounting, null));
        assertEquals(3, depts.size());
        // Removing Accounting moves Research up to index 0.
        assertEquals("Research", ((XMLRow)depts.get(0)).get("Dname"));
    }

    @Test
    public void commitWritesTheFileAndRollbackRereadsIt() throws Exception {
        XMLDataControl dc = new XMLDataControl();
        XMLList depts = (XMLList)Host.load(dc, "loadDept");
        XMLRow sales = (XMLRow)depts.get(2);
        dc.createRowData(new Row(PKG + "EmpImpl", null, sales));
        dc.removeRowData(new Row(PKG + "DeptImpl", depts.get(0), null));
        // Each entry in /proc/self/fd is an open file descriptor of this process, so equal counts
        // before and after show that commit closed what it opened; the test needs a system with
        // /proc.
        int openFiles = new File("/proc/self/fd").list().length;
        dc.commitTransaction();
        assertFalse(dc.isTransactionDirty());
        assertEquals(openFiles, new File("/proc/self/fd").list().length);

        XMLDataControl other = new XMLDataControl();
        XMLList reread = (XMLList)Host.load(other, "loadDept");
        // The three shipped departments minus the removed one leave 2. Sales moves from index 2 to
        // index 1, and its only employee is the new Hollis.
        assertEquals(2, reread.size());
        assertEquals("Hollis", ((XMLRow)((XMLList)((XMLRow)reread.get(1)).get("EmpList")).get(0)).get("Ename"));
        other.createRowData(new Row(PKG + "DeptImpl", null, null));
        other.rollbackTransaction();
        assertNull(other.getDataProvider());
        // Rollback discards the uncommitted department, so the file still holds 2.
        assertEquals(2, ((XMLList)Host.load(other, "loadDept")).size());
    }
}

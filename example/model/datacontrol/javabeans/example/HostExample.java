/*
 * Drives four sections from a console program while acting as the host that the binding interfaces
 * expect, and main runs the sections one after another. The load method is the shared entry point.
 * It builds a binding-context map that holds an empty "result" map, invokes the named operation
 * with the return name "result.depts", and reads the value back from that inner map. Operation and
 * Row are the objects handed to the controls: Row carries a type name, a row and its master for
 * createRowData and removeRowData. The sample and XML sections each edit rows and commit, then
 * check the saved data with a fresh control and a rollback. The definition section instead walks a
 * metadata tree recursively through printStructure, printParameters and printValue.
 */
package model.datacontrol.javabeans.example;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import model.datacontrol.javabeans.SampleDataControl;
import model.datacontrol.javabeans.hrservice.HRDataControl;
import model.datacontrol.javabeans.hrservice.SDeptBean;
import model.datacontrol.javabeans.hrservice.SEmpBean;
import model.datacontrol.javabeans.hrservice.SInvBean;
import model.datacontrol.javabeans.hrservice.meta.DeparmentDataControlDefinition;
import model.datacontrol.javabeans.hrservice.meta.EmpCollection;
import model.datacontrol.javabeans.xml.JAXBCompilation;
import model.datacontrol.javabeans.xml.XMLDataControl;
import model.datacontrol.javabeans.xml.XMLList;
import model.datacontrol.javabeans.xml.XMLRow;

import oracle.binding.DataControl;
import oracle.binding.OperationBinding;
import oracle.binding.OperationInfo;
import oracle.binding.RowContext;
import oracle.binding.meta.AccessorDefinition;
import oracle.binding.meta.AccessorParameterDefinition;
import oracle.binding.meta.DefinitionContainer;
import oracle.binding.meta.DefinitionContext;
import oracle.binding.meta.OperationDefinition;
import oracle.binding.meta.StructureDefinition;
import oracle.binding.metaimpl.BaseValueObjectDefinition;

/**
 * Does the data-binding host's part: builds the binding context, the operations and the row
 * contexts a host hands in, and drives the data controls. Run it in a scratch working directory:
 * it writes Dept.out, and copies of the shipped schema, XML data and xmldc.properties.
 */
public class HostExample {

    /** An operation as the host hands it in: its name and the return name of its result. */
    public static class Operation implements OperationBinding, OperationInfo {
        private String mName;
        /**
         * A dotted path inside the binding context where the control stores the result;
         * "result.depts" lands in the map kept under "result", under the key "depts".
         */
        private String mReturnName;

        public Operation(String name, String returnName) {
            mName = name;
            mReturnName = returnName;
        }

        /**
         * The class implements both OperationBinding and OperationInfo, so it returns itself and
         * the name and return name come from one object.
         */
        public OperationInfo getOperationInfo() {
            return this;
        }

        public String getOperationName() {
            return mName;
        }

        public String getReturnName() {
            return mReturnName;
        }
    }

    /** A row as the host hands it in; master is null for a top-level row. */
    public static class Row implements RowContext {
        /**
         * The calls here pass a class name, either an SDeptBean-style bean class or a generated
         * name such as com.example.generated.EmpImpl, and the row created for it is of that class.
         */
        private String mType;
        /**
         * The existing row for removeRowData and registerDataProvider; null when createRowData is
         * asked for a new row.
         */
        private Object mRow;
        /**
         * The parent of a detail row, such as the department an employee or an inventory item is
         * added to or removed from.
         */
        private Object mMaster;

        public Row(String type, Object row, Object master) {
            mType = type;
            mRow = row;
            mMaster = master;
        }

        public String getRowDataProviderType() {
            return mType;
        }

        public Object getRowDataProvider() {
            return mRow;
        }

        public Object getMasterRowDataProvider() {
            return mMaster;
        }
    }

    /**
     * The working directory is printed first because the sections read and write relative paths
     * such as Dept.out, Depts.xml and jaxb/.
     */
    public static void main(String[] args) throws Exception {
        System.out.println("Working directory: " + new File(".").getAbsolutePath());
        sampleDataControl();
        hrDataControl();
        departmentDefinition();
        xmlDataControl();
    }

    /** Invokes an operation with the return path "result.depts" and gives back what it put there. */
    static Object load(DataControl dc, String operation) {
        // A new map on each call means a result left by an earlier call is never read back. The
        // inner "result" map has to exist beforehand, because SampleDataControlTest shows that a
        // value is stored only in a map that is already on the path.
        Map bindingContext = new HashMap();
        bindingContext.put("result", new HashMap());
        // For an operation name that the control refuses, such as findDept on SampleDataControl,
        // handled is false, nothing is stored, and the get below returns null.
        boolean handled = dc.invokeOperation(bindingContext, new Operation(operation, "result.depts"));
        System.out.println(dc.getName() + "." + operation + " handled: " + handled);
        return ((Map)bindingContext.get("result")).get("depts");
    }

    /**
     * Runs one whole transaction: load, create a department and an employee of the first
     * department, remove one inventory item, and commit. A fresh control then checks that the file
     * holds the result and that rollback drops an uncommitted row.
     */
    static void sampleDataControl() {
        System.out.println("\n== SampleDataControl ==");
        SampleDataControl dc = new SampleDataControl();
        Collection depts = (Collection)load(dc, "loadDept");
        printDepts(depts);
        // A null row and a null master ask for a new top-level department. The bean that comes
        // back is already in the loaded list, so the setters below change the row that commit
        // writes.
        SDeptBean newDept = (SDeptBean)dc.createRowData(new Row(SDeptBean.class.getName(), null, null));
        newDept.setName("department new");
        newDept.setLoc("Oakland");
        // This needs at least one loaded department; on an empty collection, next throws
        // NoSuchElementException.
        SDeptBean first = (SDeptBean)depts.iterator().next();
        // With first as the master, the new employee becomes a detail of that department and takes
        // its number; SampleDataControlTest expects deptno 2 for a master numbered 2.
        SEmpBean newEmp = (SEmpBean)dc.createRowData(new Row(SEmpBean.class.getName(), null, first));
        newEmp.setEname("New Emp");
        System.out.println("Created department " + newDept.getDeptno() + " and an employee of department "
                           + newEmp.getDeptno());
        // The break stops the loop at the first department that has items, so at most one item is
        // removed; when no department has items, nothing is removed.
        for (Iterator i = depts.iterator(); i.hasNext();) {
            // Each run removes one item, the first one left.
            SDeptBean dept = (SDeptBean)i.next();
            if (!dept.getInventories().isEmpty()) {
                SInvBean item = (SInvBean)dept.getInventories().get(0);
                dc.removeRowData(new Row(SInvBean.class.getName(), item, dept));
                System.out.println("Removed item " + item.getId() + " of department " + dept.getDeptno());
                break;
            }
        }
        // This prints true, since createRowData marks the transaction dirty; commit writes
        // Dept.out and clears the flag.
        System.out.println("isTransactionDirty before commit: " + dc.isTransactionDirty());
        dc.commitTransaction();
        System.out.println("isTransactionDirty after commit: " + dc.isTransactionDirty());

        // A new control reads Dept.out again, so this printout shows exactly what the commit
        // wrote.
        SampleDataControl fresh = new SampleDataControl();
        System.out.println("A fresh SampleDataControl loads what was committed:");
        depts = (Collection)load(fresh, "loadDept");
        printDepts(depts);
        // depts is still the list that fresh loaded, so its size already counts the added row.
        // Rollback then drops the loaded data, and the next load reads the file again, one
        // department fewer.
        fresh.createRowData(new Row(SDeptBean.class.getName(), null, null));
        System.out.println("Uncommitted department added: " + depts.size() + " departments; rollback");
        fresh.rollbackTransaction();
        System.out.println("After rollback the load reads the file: "
                           + ((Collection)load(fresh, "loadDept")).size() + " departments");
        // SampleDataControl does not handle findDept, so this only prints handled: false.
        load(fresh, "findDept");
        fresh.release();
    }

    /**
     * Prints each department, then its employees, then its inventory items, with the details
     * indented one level deeper.
     */
    static void printDepts(Collection depts) {
        for (Iterator i = depts.iterator(); i.hasNext();) {
            SDeptBean dept = (SDeptBean)i.next();
            System.out.println("  Department " + dept.getDeptno() + " " + dept.getName() + ", " + dept.getLoc());
            for (Iterator e = dept.getEmps().iterator(); e.hasNext();) {
                SEmpBean emp = (SEmpBean)e.next();
                System.out.println("    Employee " + emp.getEname() + ", " + emp.getJob() + ", department " + emp.getDeptno());
            }
            for (Iterator e = dept.getInventories().iterator(); e.hasNext();) {
                SInvBean inv = (SInvBean)e.next();
                System.out.println("    Item " + inv.getId() + " " + inv.getDescription() + ", " + inv.getDateAcquired());
            }
        }
    }

    /**
     * Calls the department operations directly on the first department that HRDataControl loads,
     * not through invokeOperation. The final load shows that this control refuses loadEmp.
     */
    static void hrDataControl() {
        System.out.println("\n== HRDataControl ==");
        HRDataControl dc = new HRDataControl();
        Collection depts = (Collection)load(dc, "loadDept");
        SDeptBean dept = (SDeptBean)depts.iterator().next();
        System.out.println("showName: " + dept.showName());
        // getEmployee takes a list index starting at 0, not an employee number: 1 is the second
        // employee. SDeptBeanTest shows that an index past the end gives null rather than an
        // exception.
        System.out.println("getEmployee(1): " + dept.getEmployee(1).getEname());
        System.out.println("getEmployee(9): " + dept.getEmployee(9));
        System.out.println("findEmployeesByJob(\"PM\"): " + dept.findEmployeesByJob("PM").size() + " employee(s)");
        // The [0] needs at least one employee with the job Mgr; an empty array would throw
        // ArrayIndexOutOfBoundsException.
        System.out.println("findEmployeesByJobAsArray(\"Mgr\"): " + dept.findEmployeesByJobAsArray("Mgr")[0].getEname());
        // findEmpByEmpNo searches by employee number, but only among the employees with the job it
        // was built for; a number that belongs to another job gives null.
        EmpCollection pres = dept.findEmployeesByJobAsCollection("Pres");
        System.out.println("findEmployeesByJobAsCollection(\"Pres\"): getEmpCount " + pres.getEmpCount()
                           + ", findEmpByEmpNo(1) " + pres.findEmpByEmpNo(1).getEname()
                           + ", findEmpByEmpNo(2) " + pres.findEmpByEmpNo(2));
        System.out.println("listEnames: " + String.join(", ", dept.listEnames()));
        System.out.println("findManager: " + dept.findManager(dept.getEmployee(0), true).getEname());
        dept.doStuff();
        System.out.println("doStuff done");
        load(dc, "loadEmp");
        dc.release();
    }

    /**
     * Builds the department's design-time metadata from a new DefinitionContext and prints the
     * whole tree below its structure.
     */
    static void departmentDefinition() {
        System.out.println("\n== DeparmentDataControlDefinition ==");
        DeparmentDataControlDefinition def = new DeparmentDataControlDefinition(new DefinitionContext());
        System.out.println("Data control " + def.getName());
        printStructure(def.getStructure(), "  ");
    }

    /**
     * Recursive. Each accessor prints its element structure, and its collection structure if it
     * has one, one indent step deeper. Parameters and return types recurse through printValue. The
     * walk ends at structures that have no accessors and no structured parameters or results.
     */
    static void printStructure(StructureDefinition s, String indent) {
        System.out.println(indent + "structure " + s.getName() + " (" + s.getFullName() + ")");
        for (Iterator i = s.getAttributeDefinitions().iterator(); i.hasNext();) {
            // The cast needs every attribute definition to be a BaseValueObjectDefinition, which
            // offers getJavaTypeString; any other kind throws ClassCastException.
            BaseValueObjectDefinition a = (BaseValueObjectDefinition)i.next();
            System.out.println(indent + "  attribute " + a.getName() + ": " + a.getJavaTypeString());
        }
        for (Iterator i = s.getAccessorDefinitions().iterator(); i.hasNext();) {
            AccessorDefinition a = (AccessorDefinition)i.next();
            System.out.println(indent + "  accessor " + a.getName() + (a.isCollection() ? " (collection)" : ""));
            printStructure(a.getStructure(), indent + "    ");
            // A collection structure describes the collection itself, apart from its elements; for
            // emps that means empCount and findEmpByEmpNo.
            if (a.getCollectionStructure() != null) {
                printStructure(a.getCollectionStructure(), indent + "    ");
            }
        }
        for (Iterator i = s.getOperationDefinitions().iterator(); i.hasNext();) {
            OperationDefinition op = (OperationDefinition)i.next();
            System.out.println(indent + "  operation " + op.getName());
            printParameters(op.getOperationParameters(), indent + "    ");
            // A null return type marks an operation without a result, such as doStuff.
            if (op.getOperationReturnType() == null) {
                System.out.println(indent + "    returns nothing");
            } else {
                printValue("returns", op.getOperationReturnType(), indent + "    ");
            }
        }
    }

    static void printParameters(DefinitionContainer parameters, String indent) {
        for (Iterator i = parameters.iterator(); i.hasNext();) {
            printValue("parameter", (AccessorParameterDefinition)i.next(), indent);
        }
    }

    /**
     * Shared by parameters and return types. A value that has a structure prints that structure's
     * name and then the structure itself; a plain value prints its source type string, such as
     * java.lang.String.
     */
    static void printValue(String kind, AccessorParameterDefinition p, String indent) {
        StructureDefinition structure = p.getStructure();
        System.out.println(indent + kind + " " + p.getName() + ": "
                           + (structure != null ? "structure " + structure.getName() : p.getSourceTypeString())
                           + (p.isCollection() ? " (collection)" : ""));
        if (structure != null) {
            printStructure(structure, indent + "  ");
        }
        if (p.getCollectionStructure() != null) {
            printStructure(p.getCollectionStructure(), indent + "  ");
        }
    }

    /**
     * Copies the schema, the data file and the properties into the working directory and compiles
     * classes from the schema. It then repeats the sample section's walk of edit, commit, fresh
     * load and rollback on XML rows.
     */
    static void xmlDataControl() throws Exception {
        System.out.println("\n== JAXBCompilation and XMLDataControl ==");
        copyShipped("emps.xsd");
        copyShipped("Depts.xml");
        copyShipped("xmldc.properties");
        // The constructor does the work. XMLDataControlTest shows that it packs the compiled
        // classes into emps.jar in the classes folder and loads them into the running program,
        // which the row types below need. It regenerates only when a generated source is older
        // than emps.xsd.
        new JAXBCompilation(new File("emps.xsd"), "jaxb/src", "com.example.generated", "jaxb/classes",
                            System.getProperty("java.class.path"), true);

        XMLDataControl dc = new XMLDataControl();
        XMLList depts = (XMLList)load(dc, "loadDept");
        // Row types are named by generated class names, in the package given to the compilation
        // above.
        XMLRow newDept = (XMLRow)dc.createRowData(new Row("com.example.generated.DeptImpl", null, null));
        // Deptno takes a BigInteger; XMLDataControlTest shows that putting a String there throws.
        newDept.put("Deptno", new java.math.BigInteger("40"));
        newDept.put("Dname", "Operations");
        newDept.put("Loc", "Boston");
        // The indexes follow the shipped Depts.xml: index 0 is Accounting, whose EmpList holds two
        // employees, the second of them Miller.
        XMLRow accounting = (XMLRow)depts.get(0);
        XMLRow sales = (XMLRow)depts.get(2);
        dc.createRowData(new Row("com.example.generated.EmpImpl", null, accounting));
        dc.createRowData(new Row("com.example.generated.EmpImpl", null, sales));
        XMLRow miller = (XMLRow)((XMLList)accounting.get("EmpList")).get(1);
        dc.removeRowData(new Row("com.example.generated.EmpImpl", miller, accounting));
        System.out.println("Added department 40, an Emp under " + accounting.get("Dname") + " and under "
                           + sales.get("Dname") + "; removed " + miller.get("Ename"));
        printXml(depts);
        // Commit writes depts back to Depts.xml. Because copyShipped keeps an existing file, the
        // next run starts from this result.
        dc.commitTransaction();

        XMLDataControl fresh = new XMLDataControl();
        System.out.println("A fresh XMLDataControl loads the committed file:");
        depts = (XMLList)load(fresh, "loadDept");
        printXml(depts);
        // The added row appears in depts, the list that fresh loaded, so the printed size is one
        // more than the file holds until the rollback.
        fresh.createRowData(new Row("com.example.generated.DeptImpl", null, null));
        System.out.println("Uncommitted department added: " + depts.size() + " departments; rollback");
        fresh.rollbackTransaction();
        System.out.println("After rollback the load reads the file: "
                           + ((XMLList)load(fresh, "loadDept")).size() + " departments");
        // XMLDataControl loads only the master type, so it refuses loadEmp and this prints
        // handled: false.
        load(fresh, "loadEmp");
    }

    static void printXml(XMLList depts) {
        for (Iterator i = depts.iterator(); i.hasNext();) {
            XMLRow dept = (XMLRow)i.next();
            System.out.println("  Dept " + dept.get("Deptno") + " " + dept.get("Dname") + ", " + dept.get("Loc"));
            // Each department is read through its EmpList detail list, a list of employee rows
            // that is printed under it.
            for (Iterator e = ((XMLList)dept.get("EmpList")).iterator(); e.hasNext();) {
                XMLRow emp = (XMLRow)e.next();
                System.out.println("    Emp " + emp.get("Id") + " " + emp.get("Ename") + ", " + emp.get("Job"));
            }
        }
    }

    /** Copies a file shipped with the main code into the working directory, unless it is there. */
    static void copyShipped(String name) throws Exception {
        // An existing file is left as it is, so a Depts.xml changed by an earlier commit survives
        // into the next run.
        File f = new File(name);
        if (f.exists()) {
            return;
        }
        // The leading slash looks the name up at the root of the class path. A missing resource
        // makes getResourceAsStream return null, and transferTo then throws NullPointerException.
        InputStream in = HostExample.class.getResourceAsStream("/" + name);
        OutputStream out = new FileOutputStream(f);
        in.transferTo(out);
        in.close();
        out.close();
    }
}

package model.datacontrol.javabeans;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

import model.datacontrol.javabeans.hrservice.SDeptBean;
import model.datacontrol.javabeans.hrservice.SEmpBean;
import model.datacontrol.javabeans.hrservice.SInvBean;

import oracle.binding.AttributeContext;
import oracle.binding.OperationBinding;
import oracle.binding.OperationInfo;
import oracle.binding.RowContext;
import oracle.binding.TransactionalDataControl;
import oracle.binding.UpdateableDataControl;

/**
 * A simple custom data control implementation for bean data collections.
 * It initially creates a department data file if the data file does not
 * exist, loads a data collection from file for invoked "loadX" operations,
 * and tracks changes and allows committing the changes back to file with
 * commitTransaction.  It also remembers the loaded data collection in memory
 * until it is rolled back or released.
 * Data is stored on disk in files named X.out in the current working
 * directory, where X is the part of the operation name after "load".
 * Name of data control is "SampleDataControl".
 */
public class SampleDataControl implements UpdateableDataControl,
                                          TransactionalDataControl {

    /**
     * Set by createRowData, registerDataProvider and successful removeRowData; cleared only by
     * commitTransaction and rollbackTransaction.
     */
    boolean mTransactionDirty;  // has transaction changed data
    Collection mData;           // data provided by this
    /**
     * Text after "load" in the last load operation; commitTransaction writes to the file with this
     * prefix. It stays null until a load operation runs.
     */
    String mDataType;           // loaded bean type

    public SampleDataControl() {
        // Runs on every construction, but writes Dept.out only when it is missing, so data
        // committed earlier is not reset.
        initDept();
    }

    /**
     * Create data for department example and write it out to 
     * a data file if it does not already exist.
     */
    private void initDept() {
        File f = new File("Dept.out");
        // An existing file is never overwritten here, even if its contents differ from the sample
        // data below.
        if (f.exists()) {
            return;
        }
        ArrayList emp1 = new ArrayList<SEmpBean>();
        emp1.add(new SEmpBean(101, "A Emp", "Pres", 1));
        emp1.add(new SEmpBean(102, "B Emp", "Mgr", 1));
        emp1.add(new SEmpBean(103, "C Emp", "PM", 1));

        ArrayList emp2 = new ArrayList<SEmpBean>();
        emp2.add(new SEmpBean(104, "A A", "Dev", 2));
        emp2.add(new SEmpBean(105, "B B", "Dev", 2));
        emp2.add(new SEmpBean(106, "C C", "Dev", 2));

        ArrayList emp3 = new ArrayList<SEmpBean>();
        emp3.add(new SEmpBean(107, "C C", "QA", 3));

        ArrayList inv1 = new ArrayList<SInvBean>();
        inv1.add(new SInvBean(1, "PC", "1-Jan-2004"));

        ArrayList inv2 = new ArrayList<SInvBean>();
        inv2.add(new SInvBean(2, "Notebook", "11-Dec-2003"));
        inv2.add(new SInvBean(3, "Projector", "15-Feb-2001"));

        ArrayList inv3 = new ArrayList<SInvBean>();
        inv3.add(new SInvBean(4, "PC", "22-Jul-2002"));
        inv3.add(new SInvBean(5, "Whiteboard", "19-Aug-1998"));
        inv3.add(new SInvBean(6, "Notebook", "5-Mar-2004"));

        ArrayList depts = new ArrayList<SDeptBean>();
        depts.add(new SDeptBean(1, "department one", "Palo Alto", "",
                                emp1, inv1));
        depts.add(new SDeptBean(2, "department two", "San Francisco", null,
                                emp2, inv2));
        depts.add(new SDeptBean(3, "department three", "San Jose", "x",
                                emp3, inv3));
        // The prefix "Dept" matches the operation "loadDept", whose suffix selects this file.
        writeObject("Dept", depts);
        System.out.println("SampleDataControl created a data file Dept.out in " +
                           f.getAbsolutePath());
    }

    /**
     * Write data to file with a given prefix name in the current
     * working directory.
     * @param name data file prefix
     * @param obj data written to file ObjectOutputStream
     * @return whether the file was written
     */
    boolean writeObject(String name, Collection obj) {
        ObjectOutputStream oos = null;
        File f = null;
        FileOutputStream fos = null;
        try {
            // For example, name "Dept" gives "Dept.out", resolved against the current working
            // directory.
            f = new File(name+".out");
            fos = new FileOutputStream(f);
            oos = new ObjectOutputStream(fos);
            oos.writeObject(obj);
            return true;
        } catch (Exception e) {
            // Errors are printed, and false tells the caller that the write failed.
            System.out.println("Unable to write data file for "+name+".");
            if (f != null) {
                System.out.println("Path is '"+f.getAbsolutePath()+"'");
            }
            e.printStackTrace();
            return false;
        } finally { 
            // Closing the file stream releases the file even after a failed write; errors while
            // closing are ignored.
            if (fos != null) {
                try {
                    fos.flush();
                    fos.close();
                } catch (Exception e2) {
                    // ignored
                }
            }
        }        
    }

    /**
     * Returns data collection.
     */
    public Object getDataProvider() {
        // Null before any load operation, after release or rollback, and when the data file could
        // not be read.
        return mData;
    }

    /**
     * Returns data control name.
     */
    public String getName() {
        return "SampleDataControl";
    }

    /**
     * Invokes an operation.  Operations named "loadX" load the data
     * collection for type X and store it in the binding context under
     * the return name of the OperationInfo.  Type is keyed off the name
     * of the invoked method.
     */
    public boolean invokeOperation(Map bindingContext, 
                                   OperationBinding action) {
        OperationInfo methodInfo = action.getOperationInfo();
        if (methodInfo != null) {
            String methodName = methodInfo.getOperationName();
            // For example, "loadDept" gives type "Dept" and file "Dept.out". Any name starting
            // with "load" is accepted.
            if (methodName != null && methodName.startsWith("load")) {
                // method name in form "loadX"; mData is loaded
                // only once per type until it is cleared
                String dataType = methodName.substring(4);
                // Cached data is returned only for the type it was loaded for; another type is
                // read from its own file. A null result is not cached, so the file is tried again
                // next time.
                if (mData == null || !dataType.equals(mDataType)) {
                    mData = loadData(dataType);
                }
                mDataType = dataType;
                // put loaded data in the binding context according to 
                // return name declared in the OperationInfo
                SampleDataControlUtil.putValueInPath(bindingContext,
                                         methodInfo.getReturnName(),
                                         mData);
                // True means the operation was handled; names not starting with "load" return
                // false.
                return true;
            }
        }
        return false;
    }

    /**
     * Clear internal references so this object and referenced objects
     * will be available for garbage collection.
     */
    public void release() {
        mDataType = null;
        mData = null;
    }

    /**
     * Reads data from a file with a given prefix name in the current
     * working directory.  It is possible the data file does
     * not exist.  In this case, null is returned.
     * @param name file prefix name
     * @return Collection read from file
     */
    private Collection loadData(String name) {
        // Returns null when the file is missing or when reading fails; failures are only printed.
        File f = new File(name+".out");
        Collection result = null;
        if (f.exists()) {
            System.out.println("Loading data from "+f.getAbsolutePath());
            try {
                ObjectInputStream ois = 
                    new ObjectInputStream(new FileInputStream(f));
                try {
                    // assumption is made that file only contains
                    // one Collection
                    result = (Collection)ois.readObject();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                } finally {
                    ois.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Writes data to file if mTransactionDirty is true.  Does 
     * nothing if transaction is not dirty.
     */
    public void commitTransaction() {
        // With no data loaded there is nothing to write. A failed write throws and leaves the
        // transaction dirty.
        if (mTransactionDirty && (mData != null) && !writeObject(mDataType, mData)) {
            throw new RuntimeException("Unable to write data file for " + mDataType);
        }
        mTransactionDirty = false;
    }

    /**
     * This method does nothing.
     */
    public boolean setAttributeValue(AttributeContext ctx, 
                                     Object value) {
        return false;
    }

    /**
     * Creates a new row of the row context's data provider type.  Without
     * a master row the new object is added to the data collection,
     * otherwise it is added as a detail of the master.  Returns the new
     * object or null if the object can not be created.
     */
    public Object createRowData(RowContext rowContext) {
        Object dataProvider = null;
        try {
            String rowTypeName = rowContext.getRowDataProviderType();
            // The row type must name a loadable class with a public no-argument constructor. For
            // example, SDeptBean then assigns the next department number.
            Class dataClass = Class.forName(rowTypeName);
            dataProvider = dataClass.newInstance();
            Object master = rowContext.getMasterRowDataProvider();
            if (master == null) {
                // A top-level row needs mData to be loaded first.
                mData.add(dataProvider);
            } else {
                SampleDataControlBeanInterface masterBean = 
                (SampleDataControlBeanInterface)master;
                SampleDataControlBeanInterface detailBean = 
                (SampleDataControlBeanInterface)dataProvider;
                // The detail is attached before setMaster runs, so an SEmpBean takes its
                // department number from the master.
                masterBean.addDetail(detailBean);
                detailBean.setMaster(masterBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Set even when creation failed and null is returned.
        mTransactionDirty = true;
        return dataProvider;
    }

    /**
     * Returns whether the data has been changed since the last
     * commit or rollback.
     */
    public boolean isTransactionDirty() {
        return mTransactionDirty;
    }

    /**
     * Registers the row context's data provider and marks the
     * transaction dirty.
     */
    public Object registerDataProvider(RowContext rowContext) {
        Object dataProvider = rowContext.getRowDataProvider();
        mTransactionDirty = true;
        return dataProvider;
    }

    /**
     * Removes a row from the data collection or from its master row.
     * Always returns false.
     */
    public boolean removeRowData(RowContext rowContext) {
        Object rowToBeRemoved = rowContext.getRowDataProvider();
        Object master = rowContext.getMasterRowDataProvider();
        if (master == null) {
            // Only a row that was actually found and removed marks the transaction dirty.
            if (mData.remove(rowToBeRemoved)) {
                mTransactionDirty = true;
            }
        } else {
            SampleDataControlBeanInterface masterBean = 
            (SampleDataControlBeanInterface)master;
            // Both rows must implement SampleDataControlBeanInterface, or the cast throws
            // ClassCastException.
            if (masterBean.removeDetail(
                (SampleDataControlBeanInterface)rowToBeRemoved)) {
                mTransactionDirty = true;
            }
        }
        return false;
    }

    /**
     * Clears the loaded data on rollback so it is reloaded from file.
     */
    public void rollbackTransaction() {
        // The next load operation rereads the data from file. mDataType is kept.
        mData = null;
        mTransactionDirty = false;
    }

    /**
     * This method does nothing.
     */
    public void validate() {
    }

}

package model.datacontrol.javabeans.hrservice;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

import model.datacontrol.javabeans.SampleDataControlUtil;

import oracle.binding.DataControl;
import oracle.binding.OperationBinding;
import oracle.binding.OperationInfo;

/**
 * Serves one department list built in memory; nothing is read from or written to files.
 */
public class HRDataControl implements DataControl {

    /**
     * Built lazily by deptFinder. It is cleared by release, so the next call builds a fresh list.
     */
    ArrayList depts;

    // Initialization hook; does nothing.
    // @param map map containing name value pairs.
    public void init(Map map) {
    }


    // Interface method to get the name of the data control.
    // @return name of the data control.
    public  String getName() {
          return "HRDataControl";
    }


    // When a method binding is executed, this method is called to invoke
    // the bean method on the data control.
    // @param bindingContext a map used by binding container.
    // @param action method binding/operation
    // @return true if successful
    public boolean invokeOperation(Map bindingContext, OperationBinding action) {
        OperationInfo methodInfo = action.getOperationInfo();
        if (methodInfo != null) {
            String methodName = methodInfo.getOperationName();
            // Only the exact name "loadDept" is handled; other operations return false.
            if ("loadDept".equals(methodName)) {
                // Every call passes the same cached list, so changes made through it last until
                // release.
                SampleDataControlUtil.putValueInPath(bindingContext,
                                                     methodInfo.getReturnName(),
                                                     deptFinder());
                return true;
            }
        }
        return false;
    }

    // Interface method to release resources and references so that the data
    // control is available for garbage collection.
    public void release() {
        depts = null;
    }


    // Builds the sample department data on first call and returns it.
    public Collection deptFinder() {
          // The SDeptBean constructors raise the shared deptno counter to 3, so departments
          // created with the default constructor get numbers from 4 upward.
          if (depts == null) {
              ArrayList emp1 = new ArrayList<SEmpBean>();
              // The last argument is the department number and matches the department the list is
              // attached to.
              emp1.add(new SEmpBean(1, "A", "Pres", 1));
              emp1.add(new SEmpBean(2, "B", "Mgr", 1));
              emp1.add(new SEmpBean(3, "C", "PM", 1));
              
              ArrayList emp2 = new ArrayList<SEmpBean>();
              emp2.add(new SEmpBean(4, "AA", "Dev", 2));
              emp2.add(new SEmpBean(5, "BB", "Dev", 2));
              emp2.add(new SEmpBean(6, "CC", "Dev", 2));
              
              ArrayList emp3 = new ArrayList<SEmpBean>();
              emp3.add(new SEmpBean(7, "CC", "QA", 3));
              
              ArrayList inv1 = new ArrayList<SInvBean>();
              inv1.add(new SInvBean(1, "PC", "1-Jan-2004"));
              
              ArrayList inv2 = new ArrayList<SInvBean>();
              inv2.add(new SInvBean(2, "Notebook", "11-Dec-2003"));
              inv2.add(new SInvBean(3, "Projector", "15-Feb-2001"));
               
              ArrayList inv3 = new ArrayList<SInvBean>();
              inv3.add(new SInvBean(4, "PC", "22-Jul-2002"));
              inv3.add(new SInvBean(5, "Whiteboard", "19-Aug-1998"));
              inv3.add(new SInvBean(6, "Notebook", "5-Mar-2004"));
              
              
              depts = new ArrayList<SDeptBean>();
              depts.add(new SDeptBean(1, "HRDC one", "loc1", "", emp1, inv1));
              depts.add(new SDeptBean(2, "HRDC two", "loc2", null, emp2, inv2));
              depts.add(new SDeptBean(3, "HRDC three", "loc3", "x", emp3,
                                      inv3));
          }

          return depts;
    }

    // Method to get the data provider for the collection or bean.
    public Object getDataProvider() {
        // Returns the control itself, not the list; the list is reached through deptFinder or
        // loadDept.
        return this;
    }

}

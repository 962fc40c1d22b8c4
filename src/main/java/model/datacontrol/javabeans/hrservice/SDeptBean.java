/*
 * Holds one department with its employee and inventory lists and acts as a master bean:
 * SampleDataControl's createRowData passes a new SEmpBean or SInvBean to addDetail, and
 * removeRowData passes rows to removeDetail. Department numbers for beans built without arguments
 * come from a static counter that both the full constructor and deserialization raise. The finder
 * methods scan the employee list by job, and each handles a null list.
 */
package model.datacontrol.javabeans.hrservice;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import model.datacontrol.javabeans.SampleDataControlBeanInterface;
import model.datacontrol.javabeans.hrservice.meta.EmpCollection;

public class SDeptBean implements SampleDataControlBeanInterface {
      /**
       * Static, so it is shared by every department in the JVM and is not stored in data files.
       * Deserialization does not run this class's constructors, so readObject raises it.
       */
      static int cLargestDeptno = 0;
      Integer deptno;
      String  dname;
      String loc;
      String hasmanager;
      /**
       * Null until a getter or addDetail creates it, and set back to null by removeDetail when its
       * last entry goes, so the methods below check for null.
       */
      ArrayList emps;
      ArrayList inventories;
      
      /**
       * Example: after departments 1, 2 and 3 are built or loaded, the counter is 3, so this gives
       * number 4 and leaves the counter at 4.
       */
      public SDeptBean() {
          deptno = new Integer(++cLargestDeptno);
      }
      
      /**
       * Stores the given lists by reference and raises the shared counter to n when n is larger.
       */
      public SDeptBean(int n, String d, String l, String h, ArrayList al,
                       ArrayList il) {
            deptno = new Integer(n);
            dname = d;
            loc  = l;
            hasmanager = h;
            emps = al;
            inventories = il;
            updateLargestDeptno(n);
      }

      public Integer getDeptno() {
        return deptno;
      }
      
      public String getName() {
            return dname;
      }
      
      public String getLoc() {
            return loc;
      }
      
      public String getHasmanager() {
            return hasmanager;
      }
      
      /**
       * Does not change the shared counter, so a number set here can later be handed out again by
       * the no-argument constructor.
       */
      public void setDeptno(Integer n) {
          deptno = n;
      }

      public void setName(String n) {
            dname = n;
      }
      
      public void setLoc(String n) {
            loc  = n;
      }
      
      public void setHasmanager(String n) {
            hasmanager = n;
      }

      /**
       * Creates an empty list on first call so callers can add to it directly, which also replaces
       * a null left by removeDetail.
       */
      public ArrayList getEmps() {
            if (emps == null) {
                emps = new ArrayList<SEmpBean>();
            }
          return emps;
      }
      
      public ArrayList getInventories() {
            if (inventories == null) {
                inventories = new ArrayList<SInvBean>();
            }
          return inventories;
      }
      
      
      private static void updateLargestDeptno(int n) {
          if (n > cLargestDeptno) {
            cLargestDeptno = n;
          }
      }

      /**
       * Reads the stored fields first, then raises the counter so departments created later get
       * numbers above every loaded one.
       */
      private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
          in.defaultReadObject();
          updateLargestDeptno(deptno.intValue());
      }

    public  String showName() {
        return dname;
    }


    public void doStuff() {
    }
  
    /**
     * Returns null for a missing list or an index outside 0 to size minus one, instead of
     * throwing.
     */
    public SEmpBean getEmployee(int index) {
        if (emps != null && index >= 0 && index < emps.size()) {
            return (SEmpBean)emps.get(index);
        }
        return null;
    }
    
    /**
     * Matches with equals on the job, so null jobs are skipped and a null jobName matches nothing;
     * the result is empty, never null, when nothing matches.
     */
    public Collection findEmployeesByJob(String jobName) {
        Collection result = new ArrayList();
        if (emps == null) {
            return result;
        }
        Iterator iter = emps.iterator();
        while (iter.hasNext()) {
            SEmpBean emp = (SEmpBean)iter.next();
            if (emp.getJob() != null && emp.getJob().equals(jobName)) {
                result.add(emp);
            }
        }
        return result;
    }

    /**
     * Same filter as findEmployeesByJob, copied into an array sized to the match count, so no
     * match gives a zero-length array.
     */
    public SEmpBean[] findEmployeesByJobAsArray(String jobName) {
        ArrayList result = new ArrayList();
        if (emps != null) {
            Iterator iter = emps.iterator();
            while (iter.hasNext()) {
                SEmpBean emp = (SEmpBean)iter.next();
                if (emp.getJob() != null && emp.getJob().equals(jobName)) {
                    result.add(emp);
                }
            }
        }
        SEmpBean[] resultArray = new SEmpBean[result.size()];
        result.toArray(resultArray);
        return resultArray;
    }

    /**
     * Copies the matches of findEmployeesByJob into a new EmpCollection.
     */
    public EmpCollection findEmployeesByJobAsCollection(String jobName) {
        EmpCollection result = new EmpCollection();
        result.addAll(findEmployeesByJob(jobName));
        return result;
    }

    /**
     * Unlike the finders, returns null instead of an empty array when there are no employees;
     * otherwise names follow list order.
     */
    public String[] listEnames() {
        if (emps == null || emps.size() <= 0) {
            return null;
        }
        String[] result = new String[emps.size()];
        int index = 0;
        Iterator iter = emps.iterator();
        while (iter.hasNext()) {
            result[index++] = ((SEmpBean)iter.next()).getEname();
        }
        return result;
    }

    /**
     * Ignores both arguments and builds a new, fixed employee on each call.
     */
    public SEmpBean findManager(SEmpBean emp, boolean flag) {
        return new SEmpBean(20, "Im Manager", "Mgr", 2);
    }

    /**
     * A department has no master here, so this does nothing.
     */
    @Override
    public void setMaster(SampleDataControlBeanInterface bean) {
    }

    /**
     * Chooses the list by the detail's class, creating it on demand; beans of any other class are
     * ignored.
     */
    @Override
    public void addDetail(SampleDataControlBeanInterface bean) {
        if (bean instanceof SEmpBean) {
            if (emps == null) {
                emps = new ArrayList<SEmpBean>();
            }
            emps.add(bean);
        } else if (bean instanceof SInvBean) {
            if (inventories == null) {
                inventories = new ArrayList<SInvBean>();
            }
            inventories.add(bean);
        }
    }

    /**
     * List.remove compares with equals, which SEmpBean and SInvBean do not override, so only the
     * same instance is removed; returns whether it was found.
     */
    @Override
    public boolean removeDetail(SampleDataControlBeanInterface bean) {
        boolean result = false;
        if (bean instanceof SEmpBean) {
            if (emps != null) {
                result = emps.remove(bean);
                if (emps.isEmpty()) {
                    emps = null;
                }
            }
        } else if (bean instanceof SInvBean) {
            if (inventories != null) {
                result = inventories.remove(bean);
                if (inventories.isEmpty()) {
                    inventories = null;
                }
            }
        }
        return result;
    }
    
}

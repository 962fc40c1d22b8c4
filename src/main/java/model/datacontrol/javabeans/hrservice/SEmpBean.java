/*
 * Holds one employee as a detail bean of a department; setMaster copies the department's number
 * into deptno, so a row created under a master joins that department.
 */
package model.datacontrol.javabeans.hrservice;

import model.datacontrol.javabeans.SampleDataControlBeanInterface;

public class SEmpBean implements SampleDataControlBeanInterface {
    int empno;
    int deptno;
    String ename;
    String job;
      
      
    /**
     * Used when createRowData instantiates a row by reflection, so each such row starts with the
     * same empno.
     */
    public SEmpBean() {
          empno = 222;
          ename = "default ename";
          job = "default job";
          deptno = 0;
    }

    public SEmpBean(int n, String e, String l, int d) {
        empno = n;
        ename = e;
        job = l;
        deptno = d;
    }
    
    public int getEmpno() {
        // Prints on every read.
        System.out.println("getEmpno returning "+empno);
        return empno;
      }

      public int getDeptno() {
          return deptno;
      }
      
      public String getEname() {
            return ename;
      }
      
      public String getJob() {
            return job;
      }
      
      public void setEmpno(int n) {
        empno = n;
      }

      public void setDeptno(int n) {
          deptno = n;
      }

      public void setEname(String n) {
            ename  = n;
      }
      
      public void setJob(String n) {
            job= n;
      }
      
    @Override
    public void addDetail(SampleDataControlBeanInterface bean) {
    }

    @Override
    public boolean removeDetail(SampleDataControlBeanInterface bean) {
        return false;
    }

    @Override
    public void setMaster(SampleDataControlBeanInterface bean) {
        if (bean instanceof SDeptBean) {
            // Unboxes the department's Integer number into the int field.
            setDeptno(((SDeptBean)bean).getDeptno());
        }
    }
}

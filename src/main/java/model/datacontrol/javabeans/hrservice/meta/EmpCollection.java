/*
 * A raw list of employee beans with a linear lookup by employee number and a count.
 */
package model.datacontrol.javabeans.hrservice.meta;

import java.util.ArrayList;

import model.datacontrol.javabeans.hrservice.SEmpBean;

public class EmpCollection extends ArrayList {
    
    
    
    public EmpCollection() {
        super();
    }
        
    public SEmpBean findEmpByEmpNo(int empno) {
        for (int i = 0; i < size(); i++) {
            SEmpBean emp = (SEmpBean)get(i);
            // Returns the first match, or null when none matches or the list is empty.
            if (emp.getEmpno() == empno) {
                return emp;
            }
        }
        return null;
    }
    public int getEmpCount() {
        return this.size();
    }
}

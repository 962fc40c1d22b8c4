/*
 * Holds one inventory item as a detail bean of a department; its master-detail hooks do nothing,
 * since an item has no details and keeps no link to its department.
 */
package model.datacontrol.javabeans.hrservice;

import model.datacontrol.javabeans.SampleDataControlBeanInterface;

public class SInvBean implements SampleDataControlBeanInterface {
    private int id;
    private String  description;
    /**
     * Kept as text such as "1-Jan-2004"; nothing here parses it.
     */
    private String dateAcquired;
    
    /**
     * Used when createRowData instantiates a row by reflection, so every such row starts with the
     * same id.
     */
    public SInvBean() {
            id = 2345;
            description = "default description";
            dateAcquired = "1-Jan-2001";
    }

    public SInvBean(int _id, String _description, String _dateAcquired) {
            id = _id;
            description = _description;
            dateAcquired = _dateAcquired;
    }

    public void setId(int id) {
            this.id = id;
    }

    public int getId() {
            return id;
    }

    public void setDescription(String description) {
            this.description = description;
    }

    public String getDescription() {
            return description;
    }

    public void setDateAcquired(String dateAcquired) {
            this.dateAcquired = dateAcquired;
    }

    public String getDateAcquired() {
            return dateAcquired;
    }

    @Override
    public void addDetail(SampleDataControlBeanInterface bean) {
    }

    @Override
    public boolean removeDetail(SampleDataControlBeanInterface bean) {
        return false;
    }

    /**
     * Unlike SEmpBean, nothing is copied from the master department.
     */
    @Override
    public void setMaster(SampleDataControlBeanInterface bean) {
    }
}

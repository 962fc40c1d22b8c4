/*
 * Master-detail hooks used by SampleDataControl when rows are created or removed, serializable for
 * data files.
 */
package model.datacontrol.javabeans;

import java.io.Serializable;

public interface SampleDataControlBeanInterface extends Serializable {

    void setMaster(SampleDataControlBeanInterface bean);

    void addDetail(SampleDataControlBeanInterface bean);

    boolean removeDetail(SampleDataControlBeanInterface bean);
}

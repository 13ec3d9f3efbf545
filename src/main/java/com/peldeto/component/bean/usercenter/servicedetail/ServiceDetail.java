package com.peldeto.component.bean.usercenter.servicedetail;

/**
 * One service of the car's package: name, end of validity and description.
 */
public class ServiceDetail {
    private String name;
    /**
     * Kept as unparsed text, so its format is whatever the source supplies.
     */
    private String endTime;
    private String descript;

    public String getName() {
        return name;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getDescript() {
        return descript;
    }
}

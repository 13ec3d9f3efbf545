/*
 * Pairs one GasListBean.StationsBean with a collect flag and an id string, so a list item carries
 * its own collected state next to the station data.
 */
package com.peldeto.component.bean.mapservice.gasandpark;

public class CPStationBean {
    private GasListBean.StationsBean mStationsBean;

    private String id;
    private boolean isCollect;

    /**
     * Both constructors set id to an empty string, so getId is non-null until setId is given null;
     * the station reference stays null here.
     */
    public CPStationBean() {
        this.id = "";
    }

    public CPStationBean(GasListBean.StationsBean stationsBean, boolean isCollect) {
        mStationsBean = stationsBean;
        this.isCollect = isCollect;
        this.id = "";
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public GasListBean.StationsBean getStationsBean() {
        return mStationsBean;
    }

    public void setStationsBean(GasListBean.StationsBean stationsBean) {
        mStationsBean = stationsBean;
    }

    public boolean isCollect() {
        return isCollect;
    }

    public void setCollect(boolean collect) {
        isCollect = collect;
    }
}

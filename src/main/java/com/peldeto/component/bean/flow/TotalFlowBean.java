/*
 * Plain holder for float flow amounts: three totals (remaining, used and total) and four per-item
 * amounts named wifi, fm, music and ota. Nothing links them, since remainFlow is not computed from
 * totalFlow and useFlow. Whoever fills the bean must set each value, and any value left unset
 * reads as 0.0f.
 */
package com.peldeto.component.bean.flow;

public class TotalFlowBean {
    /**
     * 剩余流量 remainFlow
     * 使用流量 useFlow
     * 总流量 totalFlow
     */
    private float remainFlow;
    private float useFlow;
    private float totalFlow;
    /**
     * 各项流量：wifi、fm、music、ota
     */
    private float wifi;
    private float fm;
    private float music;
    private float ota;

    /**
     * Every getter and setter here stores and returns the value unchanged, with no range or sign
     * check, so negative or NaN values pass through.
     */
    public float getRemainFlow() {
        return remainFlow;
    }

    public void setRemainFlow(float remainFlow) {
        this.remainFlow = remainFlow;
    }

    public float getUseFlow() {
        return useFlow;
    }

    public void setUseFlow(float useFlow) {
        this.useFlow = useFlow;
    }

    public float getTotalFlow() {
        return totalFlow;
    }

    public void setTotalFlow(float totalFlow) {
        this.totalFlow = totalFlow;
    }

    public float getWifi() {
        return wifi;
    }

    public void setWifi(float wifi) {
        this.wifi = wifi;
    }

    public float getFm() {
        return fm;
    }

    public void setFm(float fm) {
        this.fm = fm;
    }

    public float getMusic() {
        return music;
    }

    public void setMusic(float music) {
        this.music = music;
    }

    public float getOta() {
        return ota;
    }

    public void setOta(float ota) {
        this.ota = ota;
    }
}

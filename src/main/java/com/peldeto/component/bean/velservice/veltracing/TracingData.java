package com.peldeto.component.bean.velservice.veltracing;

/**
 * The car's last abnormal movement: when it was recorded (epoch millis) and the positions before
 * it, as a JSON array of TracingDataLocation.
 */
public class TracingData {
    /**
     * Epoch millis; reads 0 when the field was never filled.
     */
    private long createTime;
    /**
     * Raw JSON text that must be parsed into TracingDataLocation items before use.
     */
    private String previousPosition;

    public long getCreateTime() {
        return createTime;
    }

    public String getPreviousPosition() {
        return previousPosition;
    }
}

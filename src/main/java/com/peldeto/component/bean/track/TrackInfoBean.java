/*
 * Pairs an int with a key string and a value string as a plain holder; the value field is named
 * TrackValue but is reached only through getTrackValue and setTrackValue.
 */
package com.peldeto.component.bean.track;

public class TrackInfoBean {
    private int imageRes;
    private String trackKey;
    private String TrackValue;

    public int getImageRes() {
        return imageRes;
    }

    public void setImageRes(int imageRes) {
        this.imageRes = imageRes;
    }

    public String getTrackKey() {
        return trackKey;
    }

    public void setTrackKey(String trackKey) {
        this.trackKey = trackKey;
    }

    public String getTrackValue() {
        return TrackValue;
    }

    public void setTrackValue(String trackValue) {
        TrackValue = trackValue;
    }
}

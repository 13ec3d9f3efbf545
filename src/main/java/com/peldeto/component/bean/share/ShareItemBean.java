/*
 * Holds one share entry made of an int, a text and a position index, filled either through the
 * three-argument constructor or through the setters. Nothing is checked, so null text and any int
 * values are kept exactly as given.
 */
package com.peldeto.component.bean.share;

public class ShareItemBean {
    private int resId;
    private String contentText;
    private int index;

    public ShareItemBean() {
    }

    public ShareItemBean(int resId, String contentText, int index) {
        this.resId = resId;
        this.contentText = contentText;
        this.index = index;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public String getContentText() {
        return contentText;
    }

    public void setContentText(String contentText) {
        this.contentText = contentText;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}

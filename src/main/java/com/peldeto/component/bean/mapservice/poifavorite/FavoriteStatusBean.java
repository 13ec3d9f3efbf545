/*
 * Wraps a PoiFavoriteBean with a separate isChecked flag, both given at construction. The wrapped
 * bean has its own isCheck field, and this class does not keep the two in step.
 */
package com.peldeto.component.bean.mapservice.poifavorite;

public class FavoriteStatusBean {
    private PoiFavoriteBean bean;
    private boolean isChecked;

    public FavoriteStatusBean(PoiFavoriteBean bean, boolean isChecked) {
        this.bean = bean;
        this.isChecked = isChecked;
    }

    public PoiFavoriteBean getBean() {
        return bean;
    }

    public void setBean(PoiFavoriteBean bean) {
        this.bean = bean;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}

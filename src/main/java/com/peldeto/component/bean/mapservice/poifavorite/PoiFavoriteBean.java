/*
 * Wraps one PoiFavorResultBean.ResultBean with two UI flags, isCheck and isDelStatus; per its own
 * comment, isDelStatus being true means a delete button is shown. The constructor starts both
 * flags false, and the setters change them independently.
 */
package com.peldeto.component.bean.mapservice.poifavorite;

public class PoiFavoriteBean {

    private PoiFavorResultBean.ResultBean mResultBean;
    private boolean isCheck;
    private boolean isDelStatus;//true表示有删除按钮

    public PoiFavoriteBean(PoiFavorResultBean.ResultBean resultBean) {
        mResultBean = resultBean;
        this.isCheck = false;
        this.isDelStatus = false;
    }

    public PoiFavorResultBean.ResultBean getResultBean() {
        return mResultBean;
    }

    public void setResultBean(PoiFavorResultBean.ResultBean resultBean) {
        mResultBean = resultBean;
    }


    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }


    public boolean isDelStatus() {
        return isDelStatus;
    }

    /**
     * The parameter named edit sets the same isDelStatus flag, so passing true marks that the
     * delete button is shown.
     */
    public void setDelStatus(boolean edit) {
        isDelStatus = edit;
    }
}

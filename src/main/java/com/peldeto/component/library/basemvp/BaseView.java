package com.peldeto.component.library.basemvp;

/**
 * The base view interface, declare some common methods for Activity or Fragment.
 *
 */

public interface BaseView {

    /**
     * show loading view.
     */
    void showLoading();

    /**
     * hide loading view.
     */
    void hideLoading();

    /**
     * show error message.
     *
     * @param msg String
     */
    void showError(String msg);
}

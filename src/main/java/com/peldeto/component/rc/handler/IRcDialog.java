/*
 * Callbacks for closing the PIN input dialog and the progress window.
 */
package com.peldeto.component.rc.handler;

public interface IRcDialog {

    void cancelPinInputDialog();

    void cancelProgressDialog();
}

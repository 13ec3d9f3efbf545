/*
 * Callbacks a view implements to learn whether deleting a trip worked.
 */
package com.peldeto.component.ui.lovecar.cartrack.list;

public interface DeleteTripVew {
    void onDeleteSuccess();
    void onDeleteFail();
}

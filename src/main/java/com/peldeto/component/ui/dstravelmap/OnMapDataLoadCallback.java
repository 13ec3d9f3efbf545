/*
 * Reports a list load's outcome: items, empty result, or failure message.
 */
package com.peldeto.component.ui.dstravelmap;

import java.util.List;

public interface OnMapDataLoadCallback<T> {
    void onLoadSuccess(List<T> list);

    void onLoadEmpty();

    void onLoadFail(String msg);
}

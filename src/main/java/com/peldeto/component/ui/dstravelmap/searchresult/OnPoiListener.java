/*
 * View callbacks for POI favorite add, check and cancel, and for POI push and its polled result;
 * extends BaseView so a presenter can deliver them.
 */
package com.peldeto.component.ui.dstravelmap.searchresult;

import com.peldeto.component.library.basemvp.BaseView;

public interface OnPoiListener extends BaseView {
    void onAddPoiSuccess(String data);

    void onPoiCollected(String data);

    void onPoiQueryFailed();

    void onCancelCollectSuccess(boolean data);

    void onPushPoiToServer(String data);

    void onGetPushPoiResult(Boolean data);
}

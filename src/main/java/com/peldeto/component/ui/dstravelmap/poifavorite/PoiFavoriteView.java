/*
 * Declares the callbacks of a favorites screen: three exclusive outcomes of loading the list, and
 * a boolean outcome of a delete.
 */
package com.peldeto.component.ui.dstravelmap.poifavorite;

import com.peldeto.component.bean.mapservice.poifavorite.PoiFavorResultBean;
import com.peldeto.component.library.basemvp.BaseView;

public interface PoiFavoriteView extends BaseView {
    void onGetPoiFavoriteList(PoiFavorResultBean resultBean);

    void onGetPoiFavoriteFailed();

    void onGetPoiFavoriteEmpty();

    void onDeleteCollectSuccess(boolean flag);
}

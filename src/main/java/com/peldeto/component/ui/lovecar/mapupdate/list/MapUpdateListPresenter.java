/*
 * Pairs the map update list screen with its model; it only creates the model and adds no request
 * methods.
 */
package com.peldeto.component.ui.lovecar.mapupdate.list;

import com.peldeto.component.library.basemvp.BasePresenter;

public class MapUpdateListPresenter extends BasePresenter<MapUpdateListActivity, MapUpdateListModel> {
    @Override
    protected MapUpdateListModel createModel() {
        return new MapUpdateListModel();
    }
}

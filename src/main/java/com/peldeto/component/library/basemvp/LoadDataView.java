package com.peldeto.component.library.basemvp;

/**
 * The base view interface only for success and empty.
 *
 */

public interface LoadDataView<T> extends BaseView {

    /**
     * Called with the loaded data when it is present; onLoadDataEmpty covers the empty result.
     */
    void onLoadDataSuccess(T t);

    void onLoadDataEmpty();
}

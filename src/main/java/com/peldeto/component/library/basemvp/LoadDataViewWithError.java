package com.peldeto.component.library.basemvp;

/**
 * The base view interface for success, empty and error.
 *
 */

public interface LoadDataViewWithError<T> extends LoadDataView<T> {

    /**
     * Adds an error path carrying a message string to the success and empty callbacks.
     */
    void onLoadDataError(String msg);

}

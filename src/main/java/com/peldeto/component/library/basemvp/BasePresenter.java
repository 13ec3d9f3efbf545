/*
 * Holds a view and a model for subclasses: the model comes from createModel in the constructor,
 * setView attaches the view, and onDestroy calls rxManager.clear() and drops both references.
 */
package com.peldeto.component.library.basemvp;

import com.peldeto.component.library.rx.RxManager;

/**
 * The base of all presenter.
 *
 */

public abstract class BasePresenter<V, M> {
    protected RxManager rxManager = new RxManager();

    public V mView;
    public M mModel;

    public BasePresenter() {
        mModel = createModel();
    }

    public void setView(V v) {
        this.mView = v;
    }

    public void onDestroy() {
        rxManager.clear();
        mView = null;
        mModel = null;
    }

    protected abstract M createModel();

}

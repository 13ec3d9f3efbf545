package com.peldeto.component.library.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.peldeto.component.library.basemvp.BasePresenter;
import com.peldeto.component.library.basemvp.BaseView;

/**
 * The fragment base for MVP screens: the presenter from createPresenter() gets this fragment as its
 * view in onCreate, before initView runs, and is released in onDestroy.
 */
public abstract class BaseMVPFragment<P extends BasePresenter> extends BaseFragment implements BaseView {

    protected P mPresenter;

    public abstract P createPresenter();

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs in onCreate, so the presenter lasts across view recreation until onDestroy.
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.setView(this);
        }
    }

    @Override
    public void onDestroy() {
        // The presenter is released first; BaseFragment.onDestroy then hides any loading dialog.
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        super.onDestroy();
    }
}

package com.peldeto.component.library.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.peldeto.component.library.base.view.LoadingDialog;
import com.peldeto.component.library.basemvp.BasePresenter;
import com.peldeto.component.library.basemvp.BaseView;

/**
 * The activity base for MVP screens: the presenter from createPresenter() gets this activity as
 * its view before initView runs and is released in onDestroy. Gives working defaults for the
 * BaseView calls (a loading dialog) and an empty-data layout.
 */
public abstract class BaseMVPActivity<P extends BasePresenter> extends BaseActivity implements BaseView {

    protected P mPresenter;

    private LoadingDialog mLoadingDialog;
    private View mContentView;
    private View mEmptyView;

    public abstract P createPresenter();

    @Override
    @SuppressWarnings("unchecked")
    protected void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        // This runs from initCreate, so the presenter exists before initView and initData.
        mPresenter = createPresenter();
        // A subclass may return null; mPresenter then stays null and every use must check it.
        if (mPresenter != null) {
            mPresenter.setView(this);
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is closed before the presenter is released, so nothing keeps the finishing
        // window showing.
        hideLoading();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void showLoading() {
        if (isFinishing()) {
            return;
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
        }
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * Ends the loading state. The message itself is already shown by CommonSubscriber; screens
     * that show it again do so in their own override.
     */
    @Override
    public void showError(String msg) {
        hideLoading();
    }

    /**
     * Puts the given layout beside contentView, in its place and hidden; showEmptyLayout() then
     * shows it instead of contentView.
     */
    public void setEmptyLayout(View contentView, int emptyLayoutRes) {
        // contentView must already sit in a ViewGroup, or parent is null and addView throws.
        ViewGroup parent = (ViewGroup) contentView.getParent();
        // Calling this again removes the earlier empty view, so only one is ever in the layout.
        if (mEmptyView != null && mEmptyView.getParent() != null) {
            ((ViewGroup) mEmptyView.getParent()).removeView(mEmptyView);
        }
        mContentView = contentView;
        mEmptyView = LayoutInflater.from(this).inflate(emptyLayoutRes, parent, false);
        mEmptyView.setVisibility(View.GONE);
        // The empty view goes right after contentView with its layout params, so it fills the same
        // slot when shown.
        parent.addView(mEmptyView, parent.indexOfChild(contentView) + 1, contentView.getLayoutParams());
    }

    public void showEmptyLayout() {
        hideLoading();
        // Before setEmptyLayout this only hides the loading dialog.
        if (mEmptyView == null) {
            return;
        }
        mContentView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.VISIBLE);
    }

    public void back() {
        finish();
    }
}

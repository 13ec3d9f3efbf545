/*
 * Base for fragments: onAttach stores the host context, onCreateView inflates the subclass layout
 * from setLayoutRes(), and onViewCreated passes that view to initView, so a subclass supplies only
 * the layout id and its view setup. One LoadingDialog is created on first use and shared by
 * showLoading, hideLoading and showError, and onDestroy dismisses it. The openActivity overloads
 * start another activity from the stored context, with an optional Bundle or a single string
 * extra.
 */
package com.peldeto.component.library.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.peldeto.component.library.base.view.LoadingDialog;

/**
 * The fragment base: inflates setLayoutRes() and hands the view to initView. mContext is the
 * hosting activity. Gives working defaults for loading, errors and opening screens.
 */
public abstract class BaseFragment extends Fragment {

    protected Context mContext;
    protected View mRootView;

    private LoadingDialog mLoadingDialog;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // mContext is set here and nowhere else, so calls that use it need the fragment attached.
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        mRootView = inflater.inflate(setLayoutRes(), container, false);
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView runs once the view exists, so child lookups on rootView work;
        // savedInstanceState is null on first creation.
        initView(view, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Dismisses the dialog before the fragment is destroyed so a request still running cannot
        // leave it on screen.
        hideLoading();
        super.onDestroy();
    }

    public abstract int setLayoutRes();

    public abstract void initView(View rootView, Bundle savedInstanceState);

    public void showLoading() {
        // Before onAttach there is no context to build the dialog with, so nothing is shown.
        if (mContext == null) {
            return;
        }
        // Built once and reused; calling again while it is visible does not stack a second dialog.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(mContext);
        }
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    public void hideLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * Ends the loading state. The message itself is already shown by CommonSubscriber; screens
     * that show it again do so in their own override.
     */
    public void showError(String msg) {
        // An override that does not call super must hide the dialog itself, or the spinner stays
        // up.
        hideLoading();
    }

    public void openActivity(Class<?> clazz) {
        openActivity(clazz, null);
    }

    public void openActivity(Class<?> clazz, Bundle bundle) {
        // Built from mContext, so opening an activity needs the fragment attached.
        Intent intent = new Intent(mContext, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void openActivity(Class<?> clazz, String key, String value) {
        Intent intent = new Intent(mContext, clazz);
        intent.putExtra(key, value);
        startActivity(intent);
    }
}

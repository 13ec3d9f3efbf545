package com.peldeto.component.library.base;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.peldeto.component.library.base.view.LoadingDialog;

/**
 * The activity base: sets the layout from setLayoutRes(), then runs initCreate, initView and
 * initData in that order.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected ImmersionBar mImmersionBar;
    private LoadingDialog mBaseLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before the hooks run, so initView can find its views.
        setContentView(setLayoutRes());
        // Subclasses opt in by overriding isImmersionBarEnabled; mImmersionBar stays null
        // otherwise.
        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }
        initCreate(savedInstanceState);
        initView();
        initData();
    }

    public abstract int setLayoutRes();

    public abstract void initView();

    public abstract void initData();

    /**
     * Runs after the layout is set and before initView; subclasses that need the saved state
     * (a map view, for one) use it.
     */
    protected void initCreate(Bundle savedInstanceState) {
    }

    /**
     * Whether the status bar is set up through ImmersionBar; off unless a screen asks for it.
     */
    protected boolean isImmersionBarEnabled() {
        return false;
    }

    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.init();
    }

    public void openActivity(Class<?> clazz) {
        openActivity(clazz, null);
    }

    public void openActivity(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void openActivity(Class<?> clazz, String key, String value) {
        Intent intent = new Intent(this, clazz);
        // value is put as it is, null included.
        intent.putExtra(key, value);
        startActivity(intent);
    }

    /** A loading dialog over the screen (screens that are not MVP views, e.g. the geofence screen). */
    public void showLoading() {
        // Nothing is shown on a finishing activity, whose window is being torn down.
        if (isFinishing()) {
            return;
        }
        // One dialog is made lazily and reused, so repeated calls never stack dialogs.
        if (mBaseLoadingDialog == null) {
            mBaseLoadingDialog = new LoadingDialog(this);
        }
        if (!mBaseLoadingDialog.isShowing()) {
            mBaseLoadingDialog.show();
        }
    }

    public void hideLoading() {
        if (mBaseLoadingDialog != null && mBaseLoadingDialog.isShowing()) {
            mBaseLoadingDialog.dismiss();
        }
    }
}

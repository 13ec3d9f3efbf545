/*
 * Adapts an RxJava Subscriber into three simple hooks: onError(String), onSuccess and onFinish. An
 * optional loading dialog is shown in onStart and dismissed on error or completion. Each Rx
 * callback passes through the matching ISubscriber method and then into the abstract hook, so
 * onError(Throwable) first becomes a message string. Subclasses only implement the three hooks.
 */
package com.peldeto.component.library.net.observer;

import android.app.Dialog;

import com.peldeto.component.library.base.view.toast.CustomToast;
import com.peldeto.component.library.utils.LogUtils;

import retrofit2.HttpException;

import rx.Subscriber;

/**
 * 无网络错误提示订阅者
 */
public abstract class NoErrorMsgSubscriber<T> extends Subscriber<T> implements ISubscriber<T> {

    /**
     * Null when no dialog was given, and set back to null once dismissed.
     */
    private Dialog mLoadingDialog;

    public NoErrorMsgSubscriber() {

    }

    public NoErrorMsgSubscriber(Dialog loadingDialog) {
        mLoadingDialog = loadingDialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        showLoadingDialog();
    }

    @Override
    public void onError(Throwable e) {
        cancelLoadingDialog();
        e.printStackTrace();
        LogUtils.e(e.getMessage());
        if (e instanceof HttpException) {
            int code = ((HttpException) e).code();
            // A 504 is replaced by a fixed message meaning "network connection failed". Any other
            // exception passes its own message, which may be null.
            if (code == 504) {
                doOnError("网络连接失败");
            } else {
                doOnError(e.getMessage());
            }
        } else {
            doOnError(e.getMessage());
        }
    }

    @Override
    public void onNext(T t) {
        doOnNext(t);
    }

    @Override
    public void onCompleted() {
        cancelLoadingDialog();
        doOnCompleted();
    }

    private void setOnError(String errorMsg) {
        showToast(errorMsg);
        doOnError(errorMsg);
    }


    protected void showToast(String msg) {
        CustomToast.showShort(msg);
    }

    public void showLoadingDialog() {
        if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    private void cancelLoadingDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            // Clearing the reference makes a second dismiss, after error and then completion, do
            // nothing. It also makes any later showLoadingDialog do nothing.
            mLoadingDialog = null;
        }
    }

    @Override
    public void doOnError(String errorMsg) {
        // The String argument makes this call the abstract onError(String) hook, not
        // Subscriber.onError(Throwable), so there is no loop back into error handling.
        onError(errorMsg);
    }


    @Override
    public void doOnNext(T o) {
        onSuccess(o);
    }

    @Override
    public void doOnCompleted() {
        onFinish();
    }

    protected abstract void onError(String errorMsg);

    protected abstract void onSuccess(T t);

    protected abstract void onFinish();
}

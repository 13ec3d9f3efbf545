/*
 * Callback for one download. Subclasses must implement start, progress, completion and item
 * delivery; the pause, stop and error hooks do nothing by default.
 */
package com.peldeto.component.library.net.download;

/**
 * 显示进度的回调
 */

public abstract class DownLoadCallBack<T> {

    public abstract void onStart();

    public void onPuase(){}

    public void onStop(){}

    public abstract void updateProgress(long readLength, long countLength,int progress);

    public abstract void onComplete();

    public abstract void onNext(T t);

    public void onError(Throwable e){}

}

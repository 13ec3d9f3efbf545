/*
 * Rx subscriber that passes a download's lifecycle events to the DownLoadCallBack taken from its
 * DownLoadInfo. As a DownLoadProgressListener it also turns raw byte counts into stored lengths
 * and a percentage. Completion and error both remove the DownLoadInfo from DownLoadManager's
 * singleton after notifying. Progress reaches the callback on the Android main thread and is
 * dropped while the state is PAUSE or STOP. Each callback call is skipped when the info has no
 * listener.
 */
package com.peldeto.component.library.net.download;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 描述:专门用于文件下载的订阅者
 */
public class DownloadProgressSubscriber<T> extends Subscriber<T> implements DownLoadProgressListener {

    private DownLoadCallBack mDownLoadCallBack;
    private DownLoadInfo downInfo;

    public DownloadProgressSubscriber(DownLoadInfo downInfo) {
        mDownLoadCallBack = downInfo.getListener();
        this.downInfo = downInfo;
    }

    /**
     * Refreshes the cached callback too, because the callback is read from downInfo only here and
     * in the constructor.
     */
    public void setDownInfo(DownLoadInfo downInfo){
        mDownLoadCallBack = downInfo.getListener();
        this.downInfo=downInfo;
    }

    @Override
    public void onStart() {
        if (null != mDownLoadCallBack) {
            mDownLoadCallBack.onStart();
        }
    }

    @Override
    public void onCompleted() {
        if (null != mDownLoadCallBack) {
            mDownLoadCallBack.onComplete();
        }
        DownLoadManager.getInstance().remove(downInfo);
    }

    @Override
    public void onError(Throwable e) {
        if (null != mDownLoadCallBack) {
            mDownLoadCallBack.onError(e);
        }
        DownLoadManager.getInstance().remove(downInfo);
    }

    @Override
    public void onNext(T t) {
        if (null != mDownLoadCallBack) {
            mDownLoadCallBack.onNext(t);
        }
    }

    @Override
    public void updateProgress(long totalLength, long currentLength, boolean downLoadstate) {
        // 当本次下载完成时，如果下载的进度小于文件总长度，
        // 表明这是断点下载而不是下载完整的文件，需要相加之前的进度；反之则不需要相加。
        if (downInfo.getTotalLength() > totalLength) {
            // Example: stored total 1000 and this response 400 long with 250 read gives 250 +
            // (1000 − 400) = 850 bytes overall.
            currentLength += downInfo.getTotalLength() - totalLength;
        } else {
            downInfo.setTotalLength(totalLength);
        }

        downInfo.setReadLength(currentLength);
        // Divides by the stored full length so resumed runs stay within 100; an unknown or zero
        // length reports 0.
        final long fullLength = downInfo.getTotalLength();
        // For 850 of 1000 this gives 85; multiplying before dividing keeps the integer result from
        // truncating to 0.
        final int progress = fullLength > 0 ? (int) (100 * currentLength / fullLength) : 0;
        // 切换到主线程回调进度，暂停或停止时不回调
        if (null != mDownLoadCallBack) {
            // progress is fixed before the thread switch, while the total length is read again on
            // the main thread when the action runs.
            Observable.just(currentLength)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long currentLength) {
                            // State is checked when the main thread runs this action, not when
                            // progress was reported, so a pause set in between also suppresses the
                            // update.
                            if (downInfo.getState() == DownLoadState.PAUSE || downInfo.getState() == DownLoadState.STOP) {
                                return;
                            }
                            mDownLoadCallBack.updateProgress(currentLength, downInfo.getTotalLength(), progress);
                        }
                    });
        }

    }
}

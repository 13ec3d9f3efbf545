/*
 * Reports a download's total length, bytes read so far and a state flag.
 */
package com.peldeto.component.library.net.download;

/**
 * 刷新数据的监听对象
 */

public interface DownLoadProgressListener {
    void updateProgress(long totalLength, long itemLength,boolean downLoadstate);
}

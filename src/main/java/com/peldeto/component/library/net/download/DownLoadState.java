package com.peldeto.component.library.net.download;

/**
 * Description 下载状态
 */

public enum DownLoadState {

    //开始
    START,
    //下载中
    DOWN,
    //暂停
    PAUSE,
    //停止某一个下载
    STOP,
    //下载错误
    ERROR,
    //下载完成
    FINISH
}

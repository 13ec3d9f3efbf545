/*
 * Mutable record of one download. It holds where to fetch (baseUrl and url), where and under what
 * name to save, the callback, the state, a timeout and the byte counts. DownloadProgressSubscriber
 * reads listener and state from it and writes totalLength and readLength as progress arrives, so
 * these carry a resumed download's position. No constructor checks its arguments, and anything not
 * passed stays null or zero.
 */
package com.peldeto.component.library.net.download;

/**
 * 下载类信息封装
 */

public class DownLoadInfo {
    /**
     * 下载任务的状态
     */
    private DownLoadState state;

    /**
     * 文件的保存路径
     */
    private String savePath;

    /**
     * 文件的下载地址
     */
    private String url;

    /**
     * 文件的名称
     */
    private String fileName;

    /**
     * 基本路径
     */
    private String baseUrl;

    /**
     * 回调对象
     */
    private DownLoadCallBack listener;

    /**
     * 文件的默认的总长度
     */
    private long totalLength;

    /**
     * 文件已经下载好的长度
     */
    private long readLength;

    /**
     * Service对象
     */
    private DownLoadService downLoadService;

    /**
     * 超时时间
     */
    private int TIMEOUT = 8;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * Sets only url; baseUrl, listener and fileName stay null, so a subscriber built from this
     * object calls no callback.
     */
    public DownLoadInfo(String url) {
        setUrl(url);
    }

    public DownLoadInfo(String baseUrl, String url, DownLoadCallBack listener) {
        setBaseUrl(baseUrl);
        setUrl(url);
        setListener(listener);
    }

    public DownLoadInfo(String baseUrl, String url,
                        String fileName, DownLoadCallBack listener) {
        setBaseUrl(baseUrl);
        setUrl(url);
        setListener(listener);
        setFileName(fileName);
    }

    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public long getTotalLength() {
        return totalLength;
    }

    /**
     * DownloadProgressSubscriber sets this to the response length only when it is not smaller than
     * the stored value, so after a resume it keeps the full file length.
     */
    public void setTotalLength(long totalLength) {
        this.totalLength = totalLength;
    }

    public long getReadLength() {
        return readLength;
    }

    /**
     * Set by DownloadProgressSubscriber to bytes received across all runs: this run's count plus
     * the stored total minus this response's length.
     */
    public void setReadLength(long readLength) {
        this.readLength = readLength;
    }

    public int getTIMEOUT() {
        return TIMEOUT;
    }

    public void setTIMEOUT(int TIMEOUT) {
        this.TIMEOUT = TIMEOUT;
    }

    public DownLoadState getState() {
        return state;
    }

    public void setState(DownLoadState state) {
        this.state = state;
    }

    public DownLoadService getDownLoadService() {
        return downLoadService;
    }

    /**
     * Attached separately from the constructors; none of them sets it.
     */
    public void setDownLoadService(DownLoadService downLoadService) {
        this.downLoadService = downLoadService;
    }

    public DownLoadCallBack getListener() {
        return listener;
    }

    public void setListener(DownLoadCallBack listener) {
        this.listener = listener;
    }
}

package com.peldeto.component.library.net.download;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

/**
 * 文件的下载对象
 */

public interface DownLoadService {

    /**
     * “@Streaming” 不使用在大文件的情况下OOM的现象
     * @param range  请求的字节范围
     */
    @Streaming
    @GET
    Observable<ResponseBody> download(@Header("RANGE") String range, @Url String url);
}

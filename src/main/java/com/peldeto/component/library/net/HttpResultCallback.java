package com.peldeto.component.library.net;

/**
 * 请求后台数据回调接口
 */
public interface HttpResultCallback<T> {

    //数据请求成功
    void onResultSuccess(T data);

    //数据请求失败
    void onResultFailed(String msg);

    //数据为空
    void onResultEmpty();

}

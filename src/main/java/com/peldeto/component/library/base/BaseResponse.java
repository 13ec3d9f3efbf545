package com.peldeto.component.library.base;

/**
 * The server's answer envelope: code "200" means success, data carries the payload and msg the
 * server's message. Filled by Gson.
 */
public class BaseResponse<T> {

    /**
     * code is a string, so success is checked by comparing with "200", not as a number.
     */
    private String code;
    private String msg;
    private T data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}

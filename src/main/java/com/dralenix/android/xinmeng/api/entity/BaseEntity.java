/*
 * Generic envelope holding a status code, a message and the payload, whose type T is chosen by
 * each request.
 */
package com.dralenix.android.xinmeng.api.entity;

/**
 * 接口返回的统一外层：code 为 0 表示成功，data 为业务数据
 */
public class BaseEntity<T> {
    /**
     * The code is a primitive int, so an answer without a code leaves it at 0, which reads as
     * success.
     */
    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}

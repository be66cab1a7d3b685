/*
 * Wraps any request failure in one unchecked type with an int code, so error handlers read a
 * single code and message.
 */
package com.dalsaria.standard.live.network.subscribe;

import retrofit2.HttpException;

/**
 * 请求异常：统一的错误码与提示
 */
public class RxCompatException extends RuntimeException {

    private final int code;

    public RxCompatException(int code, String msg, Throwable cause) {
        super(msg, cause);
        this.code = code;
    }

    /**
     * A non-2xx answer keeps its HTTP status as the code; any other failure gets -1.
     */
    public RxCompatException(Throwable cause) {
        // Example: an HTTP 404 gives code 404 and a timeout gives -1; a null cause leaves both the
        // message and the cause null.
        super(cause == null ? null : cause.getMessage(), cause);
        this.code = cause instanceof HttpException ? ((HttpException) cause).code() : -1;
    }

    public int getCode() {
        return code;
    }
}

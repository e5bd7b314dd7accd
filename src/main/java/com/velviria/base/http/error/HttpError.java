/*
 * Value object for a failed request: the HTTP status code, or 0 when no response arrived, and a
 * message.
 */
package com.velviria.base.http.error;

/**
 * 请求失败：HTTP 状态码（连接失败为 0）与说明
 */
public class HttpError {

    public final int code;
    public final String message;

    public HttpError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}

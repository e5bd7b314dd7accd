/*
 * Stand-in for OkGo's Response (com.lzy.okgo, not served): the body, or the error, and a message.
 */
package com.lzy.okgo.model;

public class Response<T> {

    public T body;
    public Throwable exception;
    String message;

    Response(T body, Throwable error, String message) {
        this.body = body;
        this.exception = error;
        this.message = message;
    }

    public String message() {
        return message;
    }

    public static <T> Response<T> success(T body, String message) {
        return new Response<T>(body, null, message);
    }

    public static <T> Response<T> error(Throwable error) {
        return new Response<T>(null, error, String.valueOf(error.getMessage()));
    }
}

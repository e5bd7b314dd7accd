/*
 * Stand-in for OkGo's Response (com.lzy.okgo, not served); its members are in model.b.
 */
package com.lzy.okgo.model;

public class Response<T> extends b<T> {

    Response(T body, Throwable error, String message) {
        this.a = body;
        this.b = error;
        this.message = message;
    }

    public static <T> Response<T> success(T body, String message) {
        return new Response<T>(body, null, message);
    }

    public static <T> Response<T> error(Throwable error) {
        return new Response<T>(null, error, String.valueOf(error.getMessage()));
    }
}

/*
 * Stand-in for OkGo's converter (com.lzy.okgo, not served): turns the HTTP response into T.
 */
package com.lzy.okgo.convert;

public interface Converter<T> {
    T convertResponse(okhttp3.Response response) throws Throwable;
}

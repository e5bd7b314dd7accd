/*
 * Stand-in for OkGo's HttpParams (com.lzy.okgo, not served): query parameters in order.
 */
package com.lzy.okgo.model;

import java.util.LinkedHashMap;

public class HttpParams {

    public final LinkedHashMap<String, String> urlParamsMap = new LinkedHashMap<String, String>();

    public void put(String key, String value) {
        urlParamsMap.put(key, value);
    }

    @Override
    public String toString() {
        return urlParamsMap.toString();
    }
}

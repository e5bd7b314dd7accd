/*
 * Carries a push request's URL and ordered parameters to HttpRequestTask; calling addParam with an
 * existing key replaces its value but keeps its original position.
 */
package com.velviria.push.core.util.http;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 推送服务器的请求：地址与参数
 */
public final class PushHttpRequest {

    public final String url;
    public final Map<String, String> params = new LinkedHashMap<String, String>();

    public PushHttpRequest(String url) {
        this.url = url;
    }

    public void addParam(String key, String value) {
        params.put(key, value);
    }
}

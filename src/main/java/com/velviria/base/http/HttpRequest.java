/*
 * Immutable description of one request, filled in through Builder. Method, content type and
 * response type are plain ints and strings that HttpClient reads when it builds the call. Params
 * collects string values in insertion order.
 */
package com.velviria.base.http;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 一个请求：地址、方法（0 GET，1 POST，2 PUT）、参数、内容类型（application/json 时参数以 JSON 发送）、
 * 超时与重试次数、结果类型（0 文本）
 */
public class HttpRequest {

    final String url;
    final int method;
    final String contentType;
    final int responseType;
    final int timeout;
    /**
     * Extra attempts after the first one fails; 0 means a single try.
     */
    final int retries;
    public final Params params;

    /**
     * params is the builder's own object, not a copy, so later addParam calls on the same builder
     * also change this request.
     */
    HttpRequest(Builder builder) {
        this.url = builder.url;
        this.method = builder.method;
        this.contentType = builder.contentType;
        this.responseType = builder.responseType;
        this.timeout = builder.timeout;
        this.retries = builder.retries;
        this.params = builder.params;
    }

    public static final class Params {
        /**
         * Insertion-ordered; adding a key again replaces its value but keeps its first position.
         */
        public final Map<String, String> map = new LinkedHashMap<String, String>();
    }

    public static class Builder {
        final String url;
        final Params params = new Params();
        /**
         * Default of 10 seconds and no retries.
         */
        int timeout = 10000;
        int retries = 0;
        public int method = 0;
        public String contentType;
        public int responseType = 0;

        public Builder(String url) {
            this.url = url;
        }

        /**
         * 参数值以字符串发送，null 不发送
         */
        public Builder addParam(String key, Object value) {
            if (value != null) {
                // Values become text with String.valueOf, so 3 is sent as "3" and true as "true".
                params.map.put(key, String.valueOf(value));
            }
            return this;
        }

        /**
         * 超时（毫秒）与失败后的重试次数
         */
        public Builder setRetryPolicy(int timeout, int retries) {
            this.timeout = timeout;
            this.retries = retries;
            return this;
        }

        public HttpRequest build() {
            return new HttpRequest(this);
        }
    }
}

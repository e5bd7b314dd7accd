package com.velviria.base.http;

/**
 * 一个请求：地址与结果类型（0 文本）
 */
public class HttpRequest {

    final String url;
    final int responseType;

    HttpRequest(Builder builder) {
        this.url = builder.url;
        this.responseType = builder.responseType;
    }

    public static class Builder {
        final String url;
        public int responseType = 0;

        public Builder(String url) {
            this.url = url;
        }

        public HttpRequest build() {
            return new HttpRequest(this);
        }
    }
}

/*
 * Minimal contract for sending a request with an HttpCallback; HttpClient implements it.
 */
package com.velviria.base.http;

/**
 * 发送请求的引擎
 */
public interface HttpEngine {

    void send(HttpRequest request, HttpCallback callback);
}

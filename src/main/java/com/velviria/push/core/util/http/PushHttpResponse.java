/*
 * Wraps the push server's reply text; isSuccess is true only when content is non-null, whatever
 * the text says.
 */
package com.velviria.push.core.util.http;

/**
 * 推送服务器的应答；请求失败时 content 为 null
 */
public final class PushHttpResponse {

    public final String content;

    public PushHttpResponse(String content) {
        this.content = content;
    }

    public boolean isSuccess() {
        return content != null;
    }
}

/*
 * Stand-in for OkGo's logging interceptor (com.lzy.okgo, not served): logs each request and, at
 * level BODY, the answer's body, through java.util.logging under the given tag.
 */
package com.lzy.okgo.interceptor;

import java.io.IOException;
import java.util.logging.Logger;

import okhttp3.Interceptor;
import okhttp3.Response;

public class HttpLoggingInterceptor implements Interceptor {

    public enum Level {
        NONE,
        BODY
    }

    /** 日志级别（控制台颜色） */
    public java.util.logging.Level colorLevel = java.util.logging.Level.INFO;
    private Level printLevel = Level.NONE;
    private final Logger logger;

    public HttpLoggingInterceptor(String tag) {
        logger = Logger.getLogger(tag);
    }

    public void setPrintLevel(Level level) {
        printLevel = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        if (printLevel == Level.BODY) {
            logger.log(colorLevel, chain.request().method() + " " + chain.request().url() + " -> " + response.code()
                    + " " + response.peekBody(64 * 1024).string());
        }
        return response;
    }
}

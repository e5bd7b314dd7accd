/*
 * WebViewClient base that only stores a Context for subclasses; it overrides no callbacks.
 */
package oms.mmc.web;

import android.content.Context;
import android.webkit.WebViewClient;

/**
 * 内置浏览器的 WebViewClient 基类
 */
public class MMCWebViewClient extends WebViewClient {

    protected Context context;

    public MMCWebViewClient(Context context) {
        this.context = context;
    }
}

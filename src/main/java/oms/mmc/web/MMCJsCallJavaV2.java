/*
 * Single-entry bridge: postMessage posts a PostMessageTask to the main-thread handler, so the
 * script returns at once and the message is handled later on the UI thread.
 */
package oms.mmc.web;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

/**
 * 以 window.MMCWKEventClient 注入网页；消息在UI线程上交给 JsServiceApi
 */
public class MMCJsCallJavaV2 {

    final JsServiceApi mCallBack;
    final Handler handler = new Handler(Looper.getMainLooper());

    public MMCJsCallJavaV2(JsServiceApi callBack) {
        mCallBack = callBack;
    }

    @JavascriptInterface
    public void postMessage(String message) {
        handler.post(new PostMessageTask(this, message));
    }
}

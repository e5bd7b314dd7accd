/*
 * Bridge object exposed to page scripts. Methods that return a value wrap the call in a ValueTask
 * and run it on the main thread through onUiThread. They block the script's thread until the
 * answer arrives. Void methods post a task object, built from this bridge and the arguments, to
 * the main-thread handler and return at once. Those tasks run later, in posting order, so the page
 * gets no return value from them.
 */
package oms.mmc.web;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import java.util.concurrent.FutureTask;

/**
 * 以 window.lingjiWebApp 注入网页。网页在自己的线程上调用：取值的方法在UI线程上执行，结果交回调用的线程；
 * 其余操作交到UI线程执行。
 */
public class MMCJsCallJava {

    final JsApi mJsCallJavaCallBack;
    /**
     * Bound to the main looper, so every posted task runs on the UI thread whichever thread calls
     * the bridge.
     */
    final Handler handler = new Handler(Looper.getMainLooper());

    public MMCJsCallJava(JsApi callBack) {
        mJsCallJavaCallBack = callBack;
    }

    /**
     * 在UI线程上取值，等结果交回；已在UI线程时直接执行
     */
    final String onUiThread(ValueTask task) {
        // Running inline on the main thread is required: posting and then waiting there would
        // block the very thread the task needs, and the call would never return.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return task.call();
        }
        // The FutureTask is both the Runnable posted to the handler and the holder the caller
        // waits on for the value.
        FutureTask<String> future = new FutureTask<String>(task);
        handler.post(future);
        try {
            return future.get();
        } catch (Exception e) {
            // An exception thrown by the JsApi method, or an interruption while waiting, reaches
            // the caller wrapped in a RuntimeException.
            throw new RuntimeException(e);
        }
    }

    @JavascriptInterface
    public String getAppInfo() {
        return onUiThread(new ValueTask(this, "getAppInfo"));
    }

    @JavascriptInterface
    public String getAppInfo(String callBack) {
        // Each callBack overload passes the callback name on to the JsApi overload with the same
        // name; ValueTask tells the two apart only by argument count.
        return onUiThread(new ValueTask(this, "getAppInfo", callBack));
    }

    @JavascriptInterface
    public String getDeviceInfo() {
        return onUiThread(new ValueTask(this, "getDeviceInfo"));
    }

    @JavascriptInterface
    public String getDeviceInfo(String callBack) {
        return onUiThread(new ValueTask(this, "getDeviceInfo", callBack));
    }

    @JavascriptInterface
    public String getUserInfo() {
        return onUiThread(new ValueTask(this, "getUserInfo"));
    }

    @JavascriptInterface
    public String getUserInfo(String callBack) {
        return onUiThread(new ValueTask(this, "getUserInfo", callBack));
    }

    @JavascriptInterface
    public String getLastUserInfoFromApp() {
        return onUiThread(new ValueTask(this, "getLastUserInfoFromApp"));
    }

    @JavascriptInterface
    public String getLastUserInfoFromApp(String callBack) {
        return onUiThread(new ValueTask(this, "getLastUserInfoFromApp", callBack));
    }

    @JavascriptInterface
    public String MMCGetCommonParams() {
        return onUiThread(new ValueTask(this, "MMCGetCommonParams"));
    }

    @JavascriptInterface
    public String MMCGetCommonParams(String callBack) {
        return onUiThread(new ValueTask(this, "MMCGetCommonParams", callBack));
    }

    @JavascriptInterface
    public String MMCOnlineGetUserInfo(String args) {
        // This name is not matched by any case in ValueTask; it reaches the default branch, which
        // picks the overload by one or two arguments.
        return onUiThread(new ValueTask(this, "MMCOnlineGetUserInfo", args));
    }

    @JavascriptInterface
    public String MMCOnlineGetUserInfo(String args, String callBack) {
        return onUiThread(new ValueTask(this, "MMCOnlineGetUserInfo", args, callBack));
    }

    @JavascriptInterface
    public void MMCComment(String comment) {
        // Returns to the script before the posted task runs, so nothing thrown inside the task
        // reaches the page.
        handler.post(new CommentTask(this, comment));
    }

    @JavascriptInterface
    public void MMCDailySign(String args) {
        handler.post(new DailySignTask(this, args));
    }

    @JavascriptInterface
    public void MMCDailySign(String args, String callBack) {
        // Overloads that also take callBack post a separate WithExtra task class carrying both
        // strings.
        handler.post(new DailySignWithExtraTask(this, args, callBack));
    }

    @JavascriptInterface
    public void MMCGoto(String args) {
        handler.post(new GotoTask(this, args));
    }

    @JavascriptInterface
    public void MMCGoto(String args, String callBack) {
        handler.post(new GotoWithExtraTask(this, args, callBack));
    }

    @JavascriptInterface
    public void MMCLogin(String loginData) {
        handler.post(new LoginTask(this, loginData));
    }

    @JavascriptInterface
    public void MMCOnlinePay(String args) {
        handler.post(new OnlinePayTask(this, args));
    }

    @JavascriptInterface
    public void MMCOnlinePay(String args, String callBack) {
        handler.post(new OnlinePayWithExtraTask(this, args, callBack));
    }

    @JavascriptInterface
    public void MMCOnlineUserInfo(String args) {
        handler.post(new OnlineUserInfoTask(this, args));
    }

    @JavascriptInterface
    public void MMCOnlineUserInfo(String args, String callBack) {
        handler.post(new OnlineUserInfoWithExtraTask(this, args, callBack));
    }

    @JavascriptInterface
    public void MMCOpenWindow(String args) {
        handler.post(new OpenWindowTask(this, args));
    }

    @JavascriptInterface
    public void MMCRegist() {
        // MMCRegist without and with data likewise map to two different task classes.
        handler.post(new RegistTask(this));
    }

    @JavascriptInterface
    public void MMCRegist(String registData) {
        handler.post(new RegistWithArgTask(this, registData));
    }

    @JavascriptInterface
    public void MMCShare(String shareData) {
        handler.post(new ShareTask(this, shareData));
    }

    @JavascriptInterface
    public void MMCShare(String shareData, String callBack) {
        handler.post(new ShareWithExtraTask(this, shareData, callBack));
    }
}

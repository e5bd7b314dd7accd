package oms.mmc.web;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

/**
 * 以 window.lingjiWebApp 注入网页。取值的方法立即返回结果；其余操作交到UI线程执行。
 */
public class MMCJsCallJava {

    final JsApi mJsCallJavaCallBack;
    final Handler handler = new Handler(Looper.getMainLooper());

    public MMCJsCallJava(JsApi callBack) {
        mJsCallJavaCallBack = callBack;
    }

    @JavascriptInterface
    public String getAppInfo() {
        return mJsCallJavaCallBack.getAppInfo();
    }

    @JavascriptInterface
    public String getAppInfo(String callBack) {
        return mJsCallJavaCallBack.getAppInfo(callBack);
    }

    @JavascriptInterface
    public String getDeviceInfo() {
        return mJsCallJavaCallBack.getDeviceInfo();
    }

    @JavascriptInterface
    public String getDeviceInfo(String callBack) {
        return mJsCallJavaCallBack.getDeviceInfo(callBack);
    }

    @JavascriptInterface
    public String getUserInfo() {
        return mJsCallJavaCallBack.getUserInfo();
    }

    @JavascriptInterface
    public String getUserInfo(String callBack) {
        return mJsCallJavaCallBack.getUserInfo(callBack);
    }

    @JavascriptInterface
    public String getLastUserInfoFromApp() {
        return mJsCallJavaCallBack.getLastUserInfoFromApp();
    }

    @JavascriptInterface
    public String getLastUserInfoFromApp(String callBack) {
        return mJsCallJavaCallBack.getLastUserInfoFromApp(callBack);
    }

    @JavascriptInterface
    public String MMCGetCommonParams() {
        return mJsCallJavaCallBack.MMCGetCommonParams();
    }

    @JavascriptInterface
    public String MMCGetCommonParams(String callBack) {
        return mJsCallJavaCallBack.MMCGetCommonParams(callBack);
    }

    @JavascriptInterface
    public String MMCOnlineGetUserInfo(String args) {
        return mJsCallJavaCallBack.MMCOnlineGetUserInfo(args);
    }

    @JavascriptInterface
    public String MMCOnlineGetUserInfo(String args, String callBack) {
        return mJsCallJavaCallBack.MMCOnlineGetUserInfo(args, callBack);
    }

    @JavascriptInterface
    public void MMCComment(String comment) {
        handler.post(new CommentTask(this, comment));
    }

    @JavascriptInterface
    public void MMCDailySign(String args) {
        handler.post(new DailySignTask(this, args));
    }

    @JavascriptInterface
    public void MMCDailySign(String args, String callBack) {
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

/*
 * Groups the login flows an account screen drives: auto login from a stored token, saving a new
 * token, logout, and the picture-code and SMS-code requests. The instance methods share one
 * ProgressDialog, which is shown before each request and hidden by the callback objects
 * LoginHelper hands to LoginApi. Those callbacks call isContextInvalid first, so a closed screen
 * is left untouched. Static helpers send analytics events and test whether a context can still be
 * used.
 */
package com.velviria.linghit.login.account;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import com.velviria.analytics.DataCollector;
import com.velviria.analytics.event.ClickEvent;
import com.velviria.linghit.login.R;
import com.velviria.linghit.login.base.ToastHelper;
import com.velviria.linghit.login.http.LinghitUserInFo;
import com.velviria.linghit.login.http.LoginApi;
import com.velviria.linghit.login.http.LoginResponseParser;
import com.velviria.linghit.login.http.TokenModel;
import com.velviria.linghit.login.manager.LoginSession;

import oms.mmc.util.DebugConfig;

/**
 * 登录业务帮助类
 */
public final class LoginHelper {

    public interface SmsCodeListener {
        void onPicCode(Bitmap bitmap, String token, String uuid);

        void onCodeSent();
    }

    public interface BooleanCallback {
        void onResult(boolean ok);
    }

    public interface UserInfoCallback {
        void onUserInfo(LinghitUserInFo userInFo);
    }

    /**
     * Created by the first showProgressDialog call with that call's context, then reused for every
     * later call, even with other contexts.
     */
    protected ProgressDialog progressDialog;

    /**
     * Finishes only Activity contexts; null and other contexts are ignored.
     */
    protected static void finishActivity(Context context) {
        if (context != null && context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    /**
     * 登录数据上报
     *
     * @param loginWay 登录方式
     */
    public static void reportLoginEvent(String loginWay) {
        DataCollector.getInstance();
        // Builds a click event for the login module with the given login way and a fixed operation
        // value, then sends it with track().
        ClickEvent event = DataCollector.newClickBuilder();
        event.put("login_way", loginWay);
        event.put("module_name", "登录");
        event.put("operation", "3");
        event.track();
    }

    /**
     * 注册数据上报
     *
     * @param phone 手机号
     */
    static void reportRegisterEvent(String phone) {
        DataCollector.getInstance();
        ClickEvent event = DataCollector.newClickBuilder();
        event.put("regist_way", "phone");
        event.put("module_name", "注册");
        // The phone number is sent as is in the registration event.
        event.put("phone_num", phone);
        event.put("operation", "1");
        event.track();
    }

    /**
     * 上下文是否失效
     *
     * @param context 上下文
     */
    protected static boolean isContextInvalid(Context context) {
        // Starts as invalid, so null is invalid. An Activity becomes invalid once it is finishing,
        // or on API 17+ once it is destroyed; any non-Activity context counts as valid.
        boolean invalid = true;
        if (context != null) {
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                invalid = activity.isFinishing();
                if (!invalid && Build.VERSION.SDK_INT >= 17) {
                    invalid = activity.isDestroyed();
                }
            } else {
                invalid = false;
            }
        }
        return invalid;
    }

    /**
     * 退出登录
     *
     * @param context 上下文
     */
    public static void logout(Context context) {
        String token = LoginSession.getInstance().getAccessToken();
        // Without a stored access token nothing at all happens: no broadcast, no event and no
        // server call.
        if (!TextUtils.isEmpty(token)) {
            // The broadcast carries this app's package name and the logout type.
            Intent intent = new Intent();
            intent.setAction("mmc.linghit.login.action");
            intent.putExtra("linghit_login_pkg", context.getPackageName());
            //2表示退出
            intent.putExtra("linghit_login_type", 2);
            context.sendBroadcast(intent);

            DataCollector.getInstance();
            ClickEvent event = DataCollector.newClickBuilder();
            event.put("module_name", "退出登录");
            long current = System.currentTimeMillis();
            // Logout time is sent in whole seconds; for example, 1700000000123 ms becomes
            // "1700000000".
            event.put("logout_time", String.valueOf(current / 1000));
            event.put("operation", "4");
            event.track();

            // The server logout is requested last, after the broadcast and the event.
            LoginApi.logout(context, token);
        }
    }

    /**
     * 隐藏对话框
     */
    public final void dismissProgressDialog() {
        // Checks the dialog's own context rather than the caller's, so the dialog is left alone
        // once its Activity is finishing or destroyed.
        if (progressDialog != null && !isContextInvalid(progressDialog.getContext())) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * 自动登录
     *
     * @param context  上下文
     * @param callback 回调
     */
    public final void autoLogin(Context context, UserInfoCallback callback) {
        ToastHelper toaster = ToastHelper.getInstance();
        String token = LoginSession.getInstance().getAccessToken();
        // The profile is requested when a token is stored or when no callback was given. Only an
        // empty token together with a non-null callback skips the request and reports null at
        // once.
        if (!TextUtils.isEmpty(token) || callback == null) {
            this.showProgressDialog(context);
            LoginApi.getProfile(context, token, new GetUserInfoCallback(this, context, callback, toaster));
        } else {
            callback.onUserInfo(null);
        }
    }

    /**
     * 保存token并登录
     *
     * @param context Context
     * @param loginResult token数据
     */
    public final void loginWithToken(Context context, String loginResult) {
        ToastHelper toaster = ToastHelper.getInstance();
        // The login time is added to the raw reply first, and that enriched string is both parsed
        // and stored as the token key.
        String loginKey = LoginResponseParser.addLoginTime(loginResult);
        TokenModel tokenModel = LoginResponseParser.parseTokenModel(loginKey);
        // A reply that cannot be parsed into a TokenModel only shows a failure toast, and the
        // current session is kept.
        if (tokenModel == null) {
            toaster.showToast(context, R.string.linghit_login_hint_login_fail);
        } else {
            if (DebugConfig.debug) {
                StringBuilder sb = new StringBuilder("login");
                sb.append("=============>").append(tokenModel.toString());
            }
            LoginSession loginSession = LoginSession.getInstance();
            // The old session is cleared before the new token is saved, and only then is the
            // profile fetched with it through autoLogin.
            loginSession.clear(context);
            loginSession.saveToken(context, loginKey, tokenModel);
            this.autoLogin(context, new LoginResultCallback(this, context, loginSession, toaster));
        }
    }

    /**
     * 请求图形验证码
     */
    public final void requestPicCode(Context context, String token, SmsCodeListener callback) {
        ToastHelper toaster = ToastHelper.getInstance();
        // The captcha callback is built first and then chained after the SMS uuid request.
        PicCodeRequestCallback picCodeCallback = new PicCodeRequestCallback(this, context, callback, token, toaster);
        this.showProgressDialog(context);
        LoginApi.getSmsUuid(context, new UuidCallback(this, context, toaster, picCodeCallback));
    }

    /**
     * 请求短信验证码
     *
     * @param context     上下文
     * @param phone       手机号
     * @param callback    监听器
     */
    public final void requestVerifyCode(Context context, String uuid, String code, String token, String phone, boolean isDomestic, SmsCodeListener callback) {
        // VerifyCodeCallback hides this dialog when the reply arrives. It then either calls
        // onCodeSent or, when the server asks for a picture code, calls requestPicCode with the
        // same token and listener.
        this.showProgressDialog(context);
        ToastHelper toaster = ToastHelper.getInstance();
        LoginApi.sendSms(context, uuid, code, token, phone, isDomestic, new VerifyCodeCallback(this, context, toaster, token, callback));
    }

    /**
     * 展示对话框
     *
     * @param context 上下文
     */
    public final void showProgressDialog(Context context) {
        // Does nothing for an invalid context. The dialog is built once with the waiting text and
        // shown only if it is not already showing, so repeated calls do not stack dialogs.
        if (!isContextInvalid(context)) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(context);
                String text = context.getString(R.string.linghit_login_waiting_text);
                progressDialog.setMessage(text);
            }
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }
    }
}

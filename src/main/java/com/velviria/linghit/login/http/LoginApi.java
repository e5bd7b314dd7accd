/*
 * Builds every request to the user-account service. Each public method picks an endpoint under
 * getBaseUrl(), adds its own parameters and a method value on an HttpRequest.Builder, and hands
 * the builder to sendRequest. sendRequest appends the shared device, app, channel and language
 * parameters and submits through the HttpClient singleton. Results come back only through the
 * callback passed in, and getCaptcha alone submits directly instead. The static sandboxEnabled
 * flag is read on every call and decides which host all URLs use.
 */
package com.velviria.linghit.login.http;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.velviria.base.http.HttpCallback;
import com.velviria.base.http.HttpClient;
import com.velviria.base.http.HttpRequest;
import com.velviria.base.http.RequestCallback;
import com.velviria.linghit.login.manager.LoginAction;
import com.velviria.linghit.login.manager.LoginSession;

import java.util.Locale;

import oms.mmc.util.AppUtils;
import oms.mmc.util.DeviceUtils;

/**
 * 登陆api接口类
 *
 */
public final class LoginApi {

    /**
     * Read by getBaseUrl each time a request is built, so changing it affects only requests built
     * afterwards.
     */
    private static boolean sandboxEnabled = false;

    public static void disableSandbox() {
        sandboxEnabled = false;
    }

    /**
     * 发送请求
     *
     * @param context  上下文
     * @param builder  {@link HttpRequest.Builder}
     * @param callback 请求返回结果处理方式的接口
     */
    private static void sendRequest(Context context, HttpRequest.Builder builder, final RequestCallback<String> callback) {
        //超时时间
        builder.setRetryPolicy(10000, 0);
        //login sdk api 版本
        builder.addParam("v", "3.1");
        //设备id
        builder.addParam("device_id", DeviceUtils.getDeviceId(context));
        //设备名称
        builder.addParam("device_name", Build.MODEL);
        //系统
        builder.addParam("system", "android");
        //系统版本
        builder.addParam("system_version", Build.VERSION.RELEASE);

        // The app parameter is optional. It is added only when a LoginAction is set on the
        // LoginSession singleton and that action reports a non-empty source.
        LoginAction loginAction = LoginSession.getInstance().loginAction;
        if (loginAction != null && !TextUtils.isEmpty(loginAction.getSource())) {
            //app名
            builder.addParam("app", loginAction.getSource());
        }

        //渠道号
        builder.addParam("channel", AppUtils.getMetaData(context, "UMENG_CHANNEL"));
        // lang 当前手机系统语言
        Locale l = context.getResources().getConfiguration().locale;

        // Builds a lower-case language tag. For a locale with language zh and country CN this
        // gives zh plus -cn, so lang is zh-cn; with an empty country it is just the language, for
        // example en.
        String lang = l.getLanguage();
        String country = l.getCountry();
        country = TextUtils.isEmpty(country) ? "" : "-" + country.toLowerCase();
        lang += country;
        lang = lang.toLowerCase();
        //当前语言
        builder.addParam("lang", lang);

        // Submits under the tag login_request_tag, the same tag getCaptcha uses, so every request
        // from this class shares one tag.
        HttpClient.getInstance(context).request(builder.build(), callback, "login_request_tag");
    }

    /**
     * 获取tokenx
     *
     * @param context  上下文
     * @param callback {@link RequestCallback}
     */
    public static void getTokenx(Context context, final RequestCallback<String> callback) {
        String url = getBaseUrl() + "/tokenx";
        HttpRequest.Builder builder = new HttpRequest.Builder(url);
        // No parameters beyond the shared ones from sendRequest. Method value 0 is also used by
        // getProfile, getSmsUuid, getCaptcha and checkAccountState.
        builder.method = 0;
        sendRequest(context, builder, callback);
    }

    /**
     * 根据不同的第三方平台
     * 使用第三方平台唯一标识、昵称，来请求平台api
     *
     * @param context
     * @param info
     * @param callback
     */
    public static void loginThirdParty(Context context, ThirdUserInFo info, final RequestCallback<String> callback) {
        String url = getBaseUrl() + "/login";
        // platform 1 appends /wechat and 2 appends /qq. Any other value posts to the bare /login
        // path, which loginWithAccount and loginWithPhone also use.
        if (info.getPlatform() == 1) {//微信
            url += "/wechat";
        } else if (info.getPlatform() == 2) {//qq
            url += "/qq";
        }
        HttpRequest.Builder builder = new HttpRequest.Builder(url);
        builder.addParam("open_id", info.getOpenid());
        builder.addParam("token", info.getToken());
        builder.addParam("nickname", info.getNickName());
        builder.addParam("avatar", info.getAvatar());
        builder.addParam("gender", info.getGender());
        builder.method = 1;
        sendRequest(context, builder, callback);
    }

    /**
     * 退出
     *
     * @param context
     * @param accessToken
     */
    public static void logout(Context context, String accessToken) {
        String url = getBaseUrl() + "/logout";
        HttpRequest.Builder builder = new HttpRequest.Builder(url);
        builder.addParam("access_token", accessToken);
        builder.method = 1;
        // Passes no callback, so the response is never reported to the caller.
        sendRequest(context, builder, null);
    }

    /**
     * 获取用户信息
     *
     * @param context     上下文
     * @param accessToken toke
     * @param callback    {@link RequestCallback}
     */
    public static void getProfile(Context context, String accessToken, final RequestCallback<String> callback) {
        String url = getBaseUrl() + "/profile";
        HttpRequest.Builder builder = new HttpRequest.Builder(url);
        // Shares the /profile path with updateProfile. The method value (0 here, 1 there) is what
        // tells the two requests apart.
        builder.addParam("access_token", accessToken);
        builder.method = 0;
        sendRequest(context, builder, callback);
    }

    /**
     * 更新用户信息
     *
     * @param context     上下文
     * @param accessToken token
     * @param userInfo    {@link LinghitUserInFo}
     * @param callback
     */
    public static void updateProfile(Context context, String accessToken, LinghitUserInFo userInfo, final RequestCallback<String> callback) {
        String url = getBaseUrl() + "/profile";
        HttpRequest.Builder builder = new HttpRequest.Builder(url);
        // Sends only the editable core fields; workExtra, location and the secondary fields of
        // LinghitUserInFo are not included. Names differ from the bean: workStatus goes as job,
        // married as marriage and timezone as birth_timezone, which are the same keys
        // parseUserInfo reads back.
        builder.addParam("access_token", accessToken)
                .addParam("avatar", userInfo.getAvatar())
                .addParam("nickname", userInfo.getNickName())
                .addParam("birthday", userInfo.getBirthday())
                .addParam("gender", userInfo.getGender())
                .addParam("job", userInfo.getWorkStatus())
                .addParam("marriage", userInfo.getMarried())
                .addParam("birth_timezone", userInfo.getTimezone());
        builder.method = 1;
        sendRequest(context, builder, callback);
    }

    /**
     * 刷新当前用户令牌;当access_token过期，使用refresh_token重新获取access_token
     *
     * @param context      上下文
     * @param access_token token
     * @param callback     {@link RequestCallback}
     */
    public static void refreshToken(Context context, String access_token, String refresh_token, final RequestCallback<String> callback) {
        String url = getBaseUrl() + "/token/refresh";
        HttpRequest.Builder builder = new HttpRequest.Builder(url);
        builder.addParam("access_token", access_token);
        builder.addParam("refresh_token", refresh_token);
        builder.method = 1;
        sendRequest(context, builder, callback);
    }

    /**
     * 绑定手机号
     *
     * @param context     上下文
     * @param accessToken token
     * @param phone       手机号
     * @param code        验证码
     * @param callback    {@link HttpCallback}
     */
    public static void bindPhone(Context context, String accessToken, String phone, String code, HttpCallback<String> callback) {
        // Takes an HttpCallback but hands it to sendRequest as a RequestCallback<String>. This
        // compiles only because HttpCallback<String> is assignable to that type; modifyPhone
        // relies on the same thing.
        String url = getBaseUrl() + "/phone/bind";
        HttpRequest.Builder builder = new HttpRequest.Builder(url);
        builder.addParam("access_token", accessToken);
        builder.addParam("phone", phone);
        builder.addParam("code", code);
        builder.method = 1;
        sendRequest(context, builder, callback);
    }

    /**
     * 修改密码
     *
     * @param context         上下文
     * @param access_token    token
     * @param password        密码
     * @param confirmPassword 密码验证
     * @param callback        {@link RequestCallback}
     */
    public static void changePassword(Context context, String
            access_token, String password, String confirmPassword, final RequestCallback<String> callback) {
        String url = getBaseUrl() + "/passwd";
        HttpRequest.Builder builder = new HttpRequest.Builder(url);
        builder.addParam("access_token", access_token).addParam("password", password)
                .addParam("confirm_password", confirmPassword);
        builder.method = 1;
        sendRequest(context, builder, callback);
    }

    /**
     * 修改手机号
     *
     * @param context
     * @param access_token token
     * @param phone        手机号
     * @param bindPhone    绑定的手机号
     * @param code         验证码
     */
    public static void modifyPhone(Context context, String access_token, String phone, String bindPhone, String code, HttpCallback<String> callback) {
        String url = getBaseUrl() + "/phone/modify";
        HttpRequest.Builder builder = new HttpRequest.Builder(url);
        builder.addParam("access_token", access_token);
        builder.addParam("phone", phone);
        builder.addParam("bind_phone", bindPhone);
        // All four parameters are sent even when empty. Unlike sendSms, nothing here is skipped.
        builder.addParam("code", code);
        builder.method = 1;
        sendRequest(context, builder, callback);
    }

    /**
     * 重置密码
     *
     * @param context     上下文
     * @param uuid        验证码唯一标识
     * @param account     帐号
     * @param code        验证码
     * @param newPassword 新密码
     * @param callback    {@link RequestCallback}
     */
    public static void resetPassword(Context context, String
            uuid, String account, String code, String newPassword,
                                     final RequestCallback<String> callback) {
        String url = getBaseUrl() + "/forgot";
        HttpRequest.Builder builder = new HttpRequest.Builder(url);
        // The uuid argument is sent under the name token, whereas sendSms and getCaptcha send
        // their uuid under the name uuid.
        builder.addParam("token", uuid)
                .addParam("account", account)
                .addParam("code", code)
                .addParam("password", newPassword);
        builder.method = 1;
        sendRequest(context, builder, callback);
    }

    /**
     * 发送短信
     *
     * @param context 上下文
     * @param uuid    短信验证唯一标识，可为空
     * @param code    图片验证码，可为空
     * @param phone   用户手机号
     * @param callback
     */
    public static void sendSms(Context context, String uuid, String code, String token, String phone, boolean isDomestic, final RequestCallback<String> callback) {
        String url = getBaseUrl() + "/sms/send";
        HttpRequest.Builder builder = new HttpRequest.Builder(url);
        // token and phone are always sent, even when empty. app_account, uuid and code are added
        // only when they have a value.
        builder.addParam("token", token).addParam("phone", phone);

        LoginAction loginAction = LoginSession.getInstance().loginAction;
        if (loginAction != null) {
            // isDomestic is passed through to LoginAction to choose which account string to send.
            String appAccount = loginAction.getProductName(context, isDomestic);
            if (!TextUtils.isEmpty(appAccount)) {
                builder.addParam("app_account", appAccount);
            }
        }

        // uuid and code may be null or empty. In that case they are left out of the request
        // entirely rather than sent blank.
        if (!TextUtils.isEmpty(uuid)) {
            builder.addParam("uuid", uuid);
        }

        if (!TextUtils.isEmpty(code)) {
            builder.addParam("code", code);
        }
        builder.method = 1;
        sendRequest(context, builder, callback);
    }


    /**
     * 普通登陆
     *
     * @param context             上下文
     * @param isPhoneMessageLogin 是不是手机验证码登陆
     * @param account             账户-手机号或者电邮
     * @param passwordCode        密码或者验证码
     * @param callback
     */
    public static void loginWithAccount(Context context, boolean isPhoneMessageLogin, String account,
                                        String passwordCode, final RequestCallback<String> callback) {
        String url = getBaseUrl() + "/login";
        HttpRequest.Builder builder = new HttpRequest.Builder(url);
        // Either account and password or phone and code are sent, never both pairs. The server
        // receives no explicit flag for the mode, only the different parameter names.
        if (!isPhoneMessageLogin) {//非手机验证码登陆
            builder.addParam("account", account)
                    .addParam("password", passwordCode);
        } else {//手机验证码直接登陆
            builder.addParam("phone", account).addParam("code", passwordCode);
        }

        builder.method = 1;
        sendRequest(context, builder, callback);
    }

    /**
     * 获取服务器地址
     *
     * @return 沙盒或正式环境的接口地址
     */
    public static String getBaseUrl() {
        // Every endpoint path is appended to this base, so for example /login becomes the host's
        // /v3/login.
        return sandboxEnabled ? "http://sandbox.api.user.example/v3" : "https://api.user.example/v3";
    }

    /**
     * 获取短信验证码验证的ID
     *
     * @param context  上下文
     * @param callback {@link RequestCallback}
     */
    public static void getSmsUuid(Context context, final RequestCallback<String> callback) {
        String url = getBaseUrl() + "/sms/uuid";
        HttpRequest.Builder builder = new HttpRequest.Builder(url);
        builder.method = 0;
        sendRequest(context, builder, callback);
    }

    /**
     * 获取图片验证码
     *
     * @param context  上下文
     * @param uuid     短信验证唯一标识
     * @param callback {@link RequestCallback}
     */
    public static void getCaptcha(Context context, String uuid, RequestCallback<byte[]> callback) {
        String url = getBaseUrl() + "/sms/captch";
        HttpRequest.Builder builder = new HttpRequest.Builder(url);
        builder.addParam("uuid", uuid);
        builder.method = 0;
        // This is the only method that sets responseType, and the only one whose callback is typed
        // byte[] instead of String.
        builder.responseType = 1;

        // Skips sendRequest, so this request carries none of the shared device, language, channel
        // or app parameters and gets no retry policy.
        HttpClient.getInstance(context).request(builder.build(), callback, "login_request_tag");
    }

    /**
     * 根据account查询账号的状态
     *
     * @param context
     * @param account 电邮或手机号
     * @param token
     * @param callback
     */
    public static void checkAccountState(Context context, String account, String token, final RequestCallback<String>
            callback) {
        String url = getBaseUrl() + "/account/state";
        HttpRequest.Builder builder = new HttpRequest.Builder(url);
        builder.addParam("account", account).addParam("token", token);
        builder.method = 0;
        sendRequest(context, builder, callback);
    }

    /**
     * 使用手机号登陆
     *
     * @param context
     * @param phone    手机号
     * @param code     验证码
     * @param password 密码
     * @param callback
     */
    public static void loginWithPhone(Context context, String phone, String code, String password,
                                      final RequestCallback<String> callback) {
        String url = getBaseUrl() + "/login";
        HttpRequest.Builder builder = new HttpRequest.Builder(url);
        // Sends phone, code and password together in one /login request. loginWithAccount, by
        // contrast, sends only one of its two pairs.
        builder.addParam("phone", phone).addParam("code", code).addParam("password", password);
        builder.method = 1;
        sendRequest(context, builder, callback);
    }

}

/*
 * Runs a WeChat or QQ login through ShareSDK and turns the outcome into a ThirdUserInFo. login
 * stores the listener, initializes sharing, drops any still-valid authorization and requests the
 * user's profile with this object registered as the platform listener. ShareSDK then reports back
 * through onComplete, onCancel or onError, and each passes either user info or null to the
 * listener. The context field is set outside login.
 */
package com.velviria.linghit.login.account;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.velviria.linghit.login.R;
import com.velviria.linghit.login.base.ToastHelper;
import com.velviria.linghit.login.http.ThirdUserInFo;

import java.util.HashMap;

public final class ThirdPartyAuth implements PlatformActionListener {
    public Context context;
    /**
     * Each login call replaces the listener, so results go to the most recent caller.
     */
    private ThirdLoginListener listener;

    public final void login(Context activity, String platformName, ThirdLoginListener listener) {
        this.listener = listener;
        //初始化第三方平台
        com.velviria.core.share.ShareHelper.init(activity);
        Platform platform = ShareSDK.getPlatform(platformName);
        // Removing a valid authorization makes the platform ask the user again instead of reusing
        // the cached account.
        if (platform.isAuthValid()) {
            platform.removeAccount(true);
        }
        //SSO授权，传false默认是客户端授权，没有客户端授权或者不支持客户端授权会跳web授权
        platform.SSOSetting(false);
        //授权回调监听，监听oncomplete，onerror，oncancel三种状态
        platform.setPlatformActionListener(this);
        // The profile arrives asynchronously through onComplete, onCancel or onError, not as a
        // return value.
        platform.showUser(null);
    }

    @Override
    public final void onCancel(Platform platform, int action) {
        // The toast and account removal need context; the listener is notified whether or not it
        // is set.
        if (context != null) {
            ToastHelper.getInstance().showToast(context, R.string.linghit_login_hint_third_cancel);
            platform.removeAccount(true);
        }
        if (listener != null) {
            listener.onUserInfo(null);
        }
    }

    @Override
    public final void onComplete(Platform platform, int action, HashMap<String, Object> result) {
        PlatformDb platformDb = platform.getDb();
        String token = platformDb.getToken();
        String openId = platformDb.getUserId();
        String nickName = platformDb.getUserName();
        String gender = platformDb.getUserGender();
        String avatar = platformDb.getUserIcon();
        ThirdUserInFo userInFo = new ThirdUserInFo();
        // Platform codes: WeChat is 1 and QQ is 2; any other platform leaves the code unset.
        if (platform.getName().equals(Wechat.NAME)) {
            userInFo.setPlatform(1);
        } else if (platform.getName().equals(QQ.NAME)) {
            userInFo.setPlatform(2);
        }
        userInFo.setToken(token);
        userInFo.setOpenid(openId);
        userInFo.setNickName(nickName);
        // Gender "m" maps to "1", and anything else, including null, maps to "0".
        userInFo.setGender("m".equals(gender) ? "1" : "0");
        userInFo.setAvatar(avatar);
        if (listener != null) {
            listener.onUserInfo(userInFo);
        }
    }

    @Override
    public final void onError(Platform platform, int action, Throwable throwable) {
        if (context != null) {
            ToastHelper.getInstance().showToast(context, R.string.linghit_login_hint_third_error);
            platform.removeAccount(true);
        }
        if (listener != null) {
            listener.onUserInfo(null);
        }
    }

    /**
     * 第三方登录监听器
     */
    public interface ThirdLoginListener {

        /**
         * Receives null when authorization was cancelled or failed.
         */
        void onUserInfo(ThirdUserInFo userInfo);

    }

}

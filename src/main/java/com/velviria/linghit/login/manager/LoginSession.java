/*
 * Singleton that keeps the signed-in user's token and profile in memory and stores the raw login
 * key in the linghit_login_db_we preferences. saveToken and saveUserInfo fill the fields.
 * isLoggedIn requires both fields plus a token more than an hour from expiry, and
 * refreshTokenIfNeeded asks loginAction for a new token once that margin has passed. clear drops
 * both fields and wipes the preference file.
 */
package com.velviria.linghit.login.manager;

import android.content.Context;

import com.velviria.linghit.login.account.LoginPrefs;
import com.velviria.linghit.login.account.ProfileUtils;
import com.velviria.linghit.login.http.LinghitUserInFo;
import com.velviria.linghit.login.http.TokenModel;

import java.io.File;

/**
 * 用户登录会话
 */
public class LoginSession {

    private static volatile LoginSession sInstance;

    private LoginSession() {

    }

    public static LoginSession getInstance() {
        if (sInstance == null) {
            synchronized (LoginSession.class) {
                if (sInstance == null) {
                    sInstance = new LoginSession();
                }
            }
        }
        return sInstance;
    }

    public static String getSavedLoginKey(Context context) {
        return context.getSharedPreferences("linghit_login_db_we",
                Context.MODE_PRIVATE).getString("linghit_login_login_key", "");
    }

    public static String getSavedLoginUser(Context context) {
        return context.getSharedPreferences("linghit_login_db_we",
                Context.MODE_PRIVATE).getString("linghit_login_login_user_key", "");
    }

    private boolean hasTokenAndUser() {
        return token != null && userInfo != null;
    }

    private boolean isTokenValid() {
        boolean isValid = false;

        if (token != null) {
            // Expire time is treated as seconds and login time as milliseconds, and the token
            // counts as valid until one hour before expiry. Example: an expireTime of 7200 gives
            // 7,200,000 ms, so the token is valid while at most 3,600,000 ms have passed since
            // login.
            long expireTime = token.getExpireTime() * 1000L;
            long loginTime = token.getLoginTime();
            long currentTime = System.currentTimeMillis();
            if ((currentTime - loginTime) <= (expireTime - (1000 * 60 * 60))) {
                isValid = true;
            }
        }

        return isValid;
    }

    public final void refreshTokenIfNeeded(Context context) {

        // No request is made when nothing has been stored yet or no loginAction is set.
        if (hasTokenAndUser() && !isTokenValid() && loginAction != null) {

            loginAction.requestToken(context, token.getAccessToken(), token.getRefreshToken());
        }
    }

    public final synchronized void saveUserInfo(Context context,
                                                String loginUser,
                                                LinghitUserInFo model) {

        // A null model returns early, leaving both the preference and the in-memory value
        // unchanged.
        if (model == null) {
            return;
        }

        LoginPrefs.saveLoginUserKey(context, loginUser);
        this.userInfo = model;
    }

    public final synchronized void saveToken(Context context,
                                             String loginKey, TokenModel model) {

        if (model == null) {
            return;
        }

        context.getSharedPreferences("linghit_login_db_we", Context.MODE_PRIVATE)
                .edit().putString("linghit_login_login_key", loginKey).commit();
        this.token = model;
    }

    public final void clear(Context context) {
        this.token = null;
        this.userInfo = null;
        // Removes every key in this preference file, not only the login key.
        context.getSharedPreferences("linghit_login_db_we", Context.MODE_PRIVATE).edit().clear().commit();
    }

    public final boolean isLoggedIn() {
        return hasTokenAndUser() && isTokenValid();
    }

    public final String getAccessToken() {
        return token != null ? token.getAccessToken() : null;
    }

    public final String getPhone() {
        if (isLoggedIn()) {
            String phone = userInfo.getPhone();
            if (!ProfileUtils.isEmptyValue(phone)) {
                return phone;
            }
        }
        return null;
    }

    /**
     * 登录用户的信息
     */
    public LinghitUserInFo userInfo;
    /**
     * 用户登录token
     */
    public TokenModel token;

    public File cacheDir;

    /**
     * Must be set before refreshTokenIfNeeded can request anything; LoginTokenCallback also reads
     * it to report failures.
     */
    public LoginAction loginAction;

}

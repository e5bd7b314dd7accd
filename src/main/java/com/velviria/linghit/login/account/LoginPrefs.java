/*
 * Persists the login user string under one key in the private "linghit_login_db_we" preferences
 * file.
 */
package com.velviria.linghit.login.account;

import android.content.Context;

/**
 * 登录配置文件
 */
public final class LoginPrefs {

    /**
     * 存储用户登录信息
     *
     * @param context   Context
     * @param loginUser linghit_login_login_user_key
     */
    public static void saveLoginUserKey(Context context, String loginUser) {
        // commit() writes on the calling thread before returning, and its boolean result is
        // ignored.
        context.getSharedPreferences("linghit_login_db_we", Context.MODE_PRIVATE)
                .edit().putString("linghit_login_login_user_key", loginUser).commit();
    }
}

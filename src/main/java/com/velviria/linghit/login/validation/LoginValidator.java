/*
 * Input checks for the login forms. Each check returns true when the value passes; otherwise it
 * shows one hint through the shared ToastHelper and returns false. The empty case is tested first
 * so that it gets its own hint before the format check.
 */
package com.velviria.linghit.login.validation;

import android.content.Context;
import android.text.TextUtils;

import com.velviria.linghit.login.R;
import com.velviria.linghit.login.base.ToastHelper;

/**
 * 登录用校验工具类
 */
public final class LoginValidator {

    /**
     * 检测密码
     *
     * @param context  context
     * @param password password
     * @return true:通过正则校验
     */
    public static boolean isValidPassword(Context context, String password) {

        ToastHelper helper = ToastHelper.getInstance();
        if (TextUtils.isEmpty(password)) {
            // 密码为空时
            helper.showToast(context, R.string.linghit_login_hint_password_1);
            return false;
        }
        // Allows 6 to 18 characters drawn from letters, digits and _ - @ & =; for example, "abc12"
        // fails on length.
        if (!password.matches("^[a-zA-Z0-9_\\-@&=]{6,18}$")) {
            helper.showToast(context, R.string.linghit_login_hint_password_9);
            return false;
        }
        return true;
    }

    public static boolean isPasswordConfirmed(Context context, String compareA, String compareB) {

        ToastHelper helper = ToastHelper.getInstance();
        // An empty confirmation fails even when both inputs are empty.
        boolean match = !TextUtils.isEmpty(compareB) && compareB.equals(compareA);
        if (!match) {
            // 两次密码输入不一致
            helper.showToast(context, R.string.linghit_login_hint_password_10);
            return false;
        }

        return true;
    }

    /**
     * 检测手机号码
     */
    public static boolean isValidPhone(Context context, boolean isDomestic, String phone) {

        ToastHelper helper = ToastHelper.getInstance();

        // For non-domestic numbers, "00" is treated as empty too.
        if (isDomestic ? TextUtils.isEmpty(phone) : TextUtils.isEmpty(phone) || "00".equals(phone)) {
            // 手机号码为空时
            helper.showToast(context, R.string.linghit_login_hint_phone);
            return false;
        }

        // Domestic numbers must be 11 digits starting with 1, such as 12345678901; others must be
        // 8 to 15 digits.
        boolean success = phone.matches(isDomestic ? "^1[0-9]{10}$" : "^[0-9]{8,15}$");
        if (!success) {
            // 手机号格式不对时提示
            helper.showToast(context, R.string.linghit_login_hint_phone_3);
            return false;
        }

        return true;
    }

    public static boolean isNonEmptyCodeOrPassword(Context context, boolean isCode, String value) {

        ToastHelper helper = ToastHelper.getInstance();
        if (!TextUtils.isEmpty(value)) {
            return true;
        }

        // isCode chooses the hint: false shows the empty-password hint, true the phone-or-code
        // hint.
        if (!isCode) {
            // 密码为空
            helper.showToast(context, R.string.linghit_login_hint_password_1);
        } else {
            // 手机号 或 验证码为空
            helper.showToast(context, R.string.linghit_login_hint_quick_number);

        }
        return false;
    }

}

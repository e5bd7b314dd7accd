/*
 * Resets a password from the shared phone and SMS-code screen. It adds two password fields whose
 * visibility is toggled together. On submit it checks the phone, the code, the new password and
 * its confirmation in that order, then calls LoginApi.resetPassword with tokenx and a
 * ForgetPasswordCallback. The base class builds the phone, code and confirm views, so every step
 * here runs after super.onViewCreated, and account type 3 steers the code request made by the base
 * verify button.
 */
package com.velviria.linghit.login.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.velviria.linghit.login.R;
import com.velviria.linghit.login.account.ForgetPasswordCallback;
import com.velviria.linghit.login.account.ProfileUtils;
import com.velviria.linghit.login.base.ToastHelper;
import com.velviria.linghit.login.http.LoginApi;
import com.velviria.linghit.login.manager.LoginAction;
import com.velviria.linghit.login.manager.LoginSession;
import com.velviria.linghit.login.validation.LoginValidator;

/**
 * 找回密码界面
 *
 */
public class ForgetFragment extends LoginCommonFragment {

    /**
     * First entry of the new password; its text is what gets validated and sent to the server.
     */
    protected View passwordLayout1;
    protected EditText passwordEt1;
    protected ImageView passwordIv1;

    /**
     * Repeat entry, used only to confirm that it matches the first one.
     */
    protected View passwordLayout2;
    protected EditText passwordEt2;
    protected ImageView passwordIv2;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.linghit_forget_frag,container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Must run first: the base call creates confirmBtn and the other shared views, which are
        // null until then.
        super.onViewCreated(view, savedInstanceState);
        titleBar.setTitle(R.string.linghit_login_forget_password_text2);
        confirmBtn.setText(R.string.linghit_login_login_save);
        passwordLayout1 = view.findViewById(R.id.linghit_login_password_layout1);
        // Both password layouts contain children with the same ids, so each lookup is scoped to
        // its own layout. Searching from the root view would return the first layout's children
        // twice.
        passwordEt1 = passwordLayout1.findViewById(R.id.linghit_login_password_et);
        passwordIv1 = passwordLayout1.findViewById(R.id.linghit_login_password_iv);
        passwordIv1.setOnClickListener(this);
        passwordEt1.setHint(R.string.linghit_login_hint_password_3);

        passwordLayout2 = view.findViewById(R.id.linghit_login_password_layout2);
        passwordEt2 = passwordLayout2.findViewById(R.id.linghit_login_password_et);
        passwordIv2 = passwordLayout2.findViewById(R.id.linghit_login_password_iv);
        passwordIv2.setOnClickListener(this);
        passwordEt2.setHint(R.string.linghit_login_hint_password_4);
    }

    /**
     * 隐藏键盘。
     */
    @Override
    protected void hideKeyboard() {
        super.hideKeyboard();
        // The base call fetches inputMethodManager if needed and hides the phone, code and picture
        // fields; these two lines add the password fields.
        inputMethodManager.hideSoftInputFromWindow(passwordEt1.getWindowToken(), 0);
        inputMethodManager.hideSoftInputFromWindow(passwordEt2.getWindowToken(), 0);
    }

    @Override
    public void submit() {
        // All inputs are trimmed, so leading or trailing spaces in a password are never validated
        // or sent.
        final String verifyCode = verifyEt.getText().toString().trim();
        final String passwordFirst = passwordEt1.getText().toString().trim();
        final String passwordSecond = passwordEt2.getText().toString().trim();
        // 准备数据
        final FragmentActivity activity = getActivity();
        // The tokenx the server gave when the code was requested; the image-code step keeps the
        // same one.
        final String ticket = this.tokenx;
        final String phone = getFullPhone();
        final boolean isDomestic = isDomestic();
        final ToastHelper toastHelper = ToastHelper.getInstance();
        final LoginAction config = LoginSession.getInstance().loginAction;
        // 验证数据
        if (LoginValidator.isValidPhone(activity, isDomestic, phone)
                && LoginValidator.isNonEmptyCodeOrPassword(activity, true, verifyCode)
                && LoginValidator.isValidPassword(activity, passwordFirst)
                && LoginValidator.isPasswordConfirmed(activity, passwordFirst, passwordSecond)) {
            // Reached only when all four checks pass. && stops at the first failing check, so a
            // bad phone skips the code and password checks. The true flag makes the validator
            // treat verifyCode as a code rather than a password.
            loginManager.showProgressDialog(activity);
            // 发送数据
            LoginApi.resetPassword(activity,ticket,phone, verifyCode, passwordFirst,
                    new ForgetPasswordCallback(loginManager, activity, toastHelper, config));
        }
    }

    @Override
    public int getAccountType() {
        // Account type 3 marks the reset-password flow; the base class passes it to
        // TokenxCallback when it asks for a code.
        return 3;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // One flag drives both fields, so clicking either icon flips both and they always show the
        // same state. super.onClick runs first for the shared views, none of which equals these
        // icons.
        if(v == passwordIv1 || v == passwordIv2){
            passwordVisible = !passwordVisible;
            ProfileUtils.setPasswordVisible(passwordEt1,passwordIv1,passwordVisible);
            ProfileUtils.setPasswordVisible(passwordEt2,passwordIv2,passwordVisible);
        }
    }
}

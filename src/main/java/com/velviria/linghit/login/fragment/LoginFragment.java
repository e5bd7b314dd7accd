/*
 * Login screen built on the shared phone base. A tab switches between quick login with an SMS code
 * and account login with a password. The WeChat and QQ buttons start ThirdPartyAuth, whose result
 * returns through onUserInfo and is passed to LoginApi.loginThirdParty. Submit validates the phone
 * and the code or password for the current mode, reports the login method, and calls
 * LoginApi.loginWithAccount. The online parameter "login_hide_button" can hide the register
 * button, the forgot button and both tabs, and a disabled third-party option hides the WeChat and
 * QQ row.
 */
package com.velviria.linghit.login.fragment;

import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.velviria.linghit.login.R;
import com.velviria.linghit.login.account.LoginCallback;
import com.velviria.linghit.login.account.LoginHelper;
import com.velviria.linghit.login.account.ProfileUtils;
import com.velviria.linghit.login.account.ThirdLoginCallback;
import com.velviria.linghit.login.account.ThirdPartyAuth;
import com.velviria.linghit.login.base.ToastHelper;
import com.velviria.linghit.login.http.LoginApi;
import com.velviria.linghit.login.http.ThirdUserInFo;
import com.velviria.linghit.login.validation.LoginValidator;
import com.velviria.linghit.login.view.LogintabLayout;

import oms.mmc.onlineparams.ParameterManager;

/**
 * 登录界面。
 */
public class LoginFragment extends LoginCommonFragment implements
        ThirdPartyAuth.ThirdLoginListener, LogintabLayout.OnWayChangeListener {

    // 基本组成块
    protected ImageView appIcon;

    /**
     * Its change events arrive in onWayChanged, which sets isPhoneMode and redraws the form.
     */
    protected LogintabLayout tabLayout;

    /**
     * 忘记密码
     */
    protected Button forgotBtn;

    protected View passwordLayout;
    protected EditText passwordEt;
    protected ImageView passwordIv;

    /**
     * 其他登陆样式
     */
    protected FrameLayout otherLine;
    protected LinearLayout wechatBtn;
    protected LinearLayout qqBtn;

    protected ThirdPartyAuth thirdPartyLogin;

    /*** 控制手机号登录（true）还是账号密码登录（false）*/
    protected boolean isPhoneMode = false;

    /**
     * True only when the online parameter is exactly "true".
     */
    boolean hideLoginButton = false;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.linghit_login_frag, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Falls back to "false" when the parameter is not set.
        String param = ParameterManager.getInstance().getParameter(getActivity(), "login_hide_button","false");
        if ("true".equals(param)) {
            hideLoginButton = true;
        }

        // Passes an empty title for the left button when hiding is on.
        titleBar.setButtons(hideLoginButton ? "" : getString(R.string.linghit_login_login_regist_text),
                new LoginFragmentBackListener(this),
                getString(R.string.linghit_login_login_skip_text2),
                new LoginFragmentCloseListener(this));

        thirdPartyLogin = new ThirdPartyAuth();
        confirmBtn.setText(R.string.linghit_login_login_text);
        appIcon = view.findViewById(R.id.linghit_login_app_icon_iv);
        this.tabLayout = view.findViewById(R.id.linghit_login_tab);
        this.tabLayout.setWayChange(this);

        // 获取密码布局
        passwordLayout = view.findViewById(R.id.linghit_login_password_layout);
        // Looked up from the root view rather than scoped to passwordLayout; this works because
        // this layout holds a single password group.
        passwordEt = view.findViewById(R.id.linghit_login_password_et);
        passwordIv = view.findViewById(R.id.linghit_login_password_iv);
        passwordIv.setOnClickListener(this);
        //忘记密码按钮
        forgotBtn = view.findViewById(R.id.linghit_login_forgot_btn);
        forgotBtn.setOnClickListener(this);

        // 获取其他登录布局
        otherLine = view.findViewById(R.id.linghit_login_other_line);
        wechatBtn = view.findViewById(R.id.linghit_login_other_wx_btn);
        wechatBtn.setOnClickListener(this);
        qqBtn = view.findViewById(R.id.linghit_login_other_qq_btn);
        qqBtn.setOnClickListener(this);

        // With no config, the third-party row keeps its layout visibility.
        if (config != null) {
            // This getActivity call discards its result and has no effect.
            getActivity();
            boolean thirdEnabled = config.isThirdPartyEnabled();
            // With third-party login off, the whole third-party row (WeChat and QQ) is hidden; the
            // phone login flag has no button in this row.
            if (!thirdEnabled) {
                otherLine.setVisibility(View.GONE);
                wechatBtn.setVisibility(View.GONE);
                qqBtn.setVisibility(View.GONE);
            }
        }

        // Always starts in quick-login mode, overriding the false field default.
        isPhoneMode = true;

        this.tabLayout.setDirectLogin(isPhoneMode);

        // Needs the views from super and the lookups above, so it must come after them.
        updateLoginWay();

        PackageManager packageManager = getActivity().getPackageManager();
        // The hiding of the forgot button and tabs sits in the else branch, so it happens only
        // when a package manager is available.
        if (packageManager == null) {
            appIcon.setVisibility(View.GONE);
        } else {
            try {
                // 获取当前应用icon
                Drawable drawable = packageManager.getApplicationIcon(getActivity().getPackageName());
                appIcon.setImageDrawable(drawable);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (hideLoginButton) {
                forgotBtn.setVisibility(View.GONE);
                tabLayout.accountLoginLayout.setVisibility(View.GONE);
                tabLayout.quickLoginLayout.setVisibility(View.GONE);
            }
        }

    }

    /**
     * 根据登录方式刷新界面。
     */
    private void updateLoginWay() {
        // Account mode shows only the password field. Quick mode shows the code field, plus the
        // image code if one was already requested, so switching tabs keeps an open image
        // challenge.
        if (!isPhoneMode) {
            picLayout.setVisibility(View.GONE);
            passwordLayout.setVisibility(View.VISIBLE);
            verifyLayout.setVisibility(View.GONE);
            passwordEt.setHint(R.string.linghit_login_hint_password_1);
            // Clearing on every switch means text typed in one mode never carries into the other.
            passwordEt.setText("");

            updatePasswordIcon();
        } else {
            if(picShown){
                picLayout.setVisibility(View.VISIBLE);
            }else{
                picLayout.setVisibility(View.GONE);
            }
            passwordLayout.setVisibility(View.GONE);
            verifyLayout.setVisibility(View.VISIBLE);
            verifyEt.setHint(R.string.linghit_login_hint_quick_number);
            verifyEt.setText("");

            updatePasswordIcon();
        }
    }

    private void updatePasswordIcon() {
        // Reapplies the shared visibility flag, so a switch keeps the password shown or hidden as
        // the user left it.
        ProfileUtils.setPasswordVisible(passwordEt, passwordIv, passwordVisible);
    }

    @Override
    public void onUserInfo(ThirdUserInFo userInFo) {
        // Null means no user data came back; the dialog opened by the WeChat or QQ click is closed
        // and nothing is sent.
        if (userInFo == null) {
            loginManager.dismissProgressDialog();
        } else {
            FragmentActivity activity = getActivity();
            ToastHelper toastHelper = ToastHelper.getInstance();
            loginManager.showProgressDialog(activity);
            // 向服务器发送请求。
            if(userInFo.getPlatform() == 1) {
                LoginHelper.reportLoginEvent("wechat");
            }else if(userInFo.getPlatform() == 2){
                LoginHelper.reportLoginEvent("qq");
            }
            LoginApi.loginThirdParty(activity, userInFo,
                    new ThirdLoginCallback(loginManager, activity, toastHelper));
        }
    }

    @Override
    public void onWayChanged(boolean isQuickLogin) {
        this.isPhoneMode = isQuickLogin;
        // 调用刷新界面
        updateLoginWay();
    }

    @Override
    protected void hideKeyboard() {
        super.hideKeyboard();
        inputMethodManager.hideSoftInputFromWindow(passwordEt.getWindowToken(), 0);
    }

    @Override
    public void submit() {
        final String passwordOrCode;
        if (!isPhoneMode) {
            passwordOrCode = passwordEt.getText().toString().trim();
        } else {
            passwordOrCode = verifyEt.getText().toString().trim();
        }
        // 准备数据
        final FragmentActivity activity = getActivity();
        final String phone = getFullPhone();
        final boolean isDomestic = isDomestic();
        final boolean isPhoneMode = this.isPhoneMode;
        final ToastHelper toastHelper = ToastHelper.getInstance();
        // 验证数据。
        if (LoginValidator.isValidPhone(activity, isDomestic, phone)
                && LoginValidator.isNonEmptyCodeOrPassword(activity, isPhoneMode, passwordOrCode)) {
            // Reached only when the phone and the code or password are valid. The mode flag tells
            // both the validator and the server which one passwordOrCode holds.
            loginManager.showProgressDialog(activity);
            // 向服务器发送请求。
            if(isPhoneMode) {
                LoginHelper.reportLoginEvent("phone");
            }else {
                LoginHelper.reportLoginEvent("username");
            }
            LoginApi.loginWithAccount(activity, isPhoneMode, phone, passwordOrCode,
                    new LoginCallback(loginManager, activity, toastHelper));
        }
    }

    @Override
    public int getAccountType() {
        // Same value as the base default, so code requests from this screen use type 1.
        return 1;
    }

    @Override
    public void onClick(View v) {
        // The base handles the shared views first; none of them equals the views checked below.
        super.onClick(v);
        if (v == passwordIv) { // 开关
            passwordVisible = !passwordVisible;
            updatePasswordIcon();
        } else if (v.getId() == R.id.linghit_login_forgot_btn) {
            hideKeyboard();
            // Without config, the click only hides the keyboard.
            if(config != null){
                config.openForget(getActivity());
            }
        } else if (v == wechatBtn) {
            // The dialog is shown before authorization; onUserInfo closes it when no user data
            // arrives.
            loginManager.showProgressDialog(getActivity());
            // For WeChat, thirdPartyLogin.context is set to the current activity before login,
            // which does not happen for QQ.
            thirdPartyLogin.login(thirdPartyLogin.context = getActivity(), Wechat.NAME, this);
        } else if (v == qqBtn) {
            loginManager.showProgressDialog(getActivity());
            thirdPartyLogin.login(getActivity(), QQ.NAME, this);
        }
    }
}

/*
 * Shared base for the phone-number screens: it builds the phone field with a country popup, a
 * hidden image-code section, the SMS code field and a confirm button, and it routes their clicks.
 * The verify button first validates the phone and asks LoginApi.getTokenx for a token through
 * TokenCallback and TokenxCallback. Once onPicCode has shown an image code and stored ticket and
 * picToken, the same button instead sends the image code through LoginHelper.requestVerifyCode,
 * and onCodeSent then starts the countdown. Confirm hands off to the subclass's submit. onCreate
 * creates loginManager, and onViewCreated creates the views, popup and timer that every click
 * handler relies on.
 */
package com.velviria.linghit.login.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ScrollView;

import com.velviria.linghit.login.R;
import com.velviria.linghit.login.account.LoginHelper;
import com.velviria.linghit.login.account.TokenCallback;
import com.velviria.linghit.login.base.BaseLoginFragment;
import com.velviria.linghit.login.base.ToastHelper;
import com.velviria.linghit.login.http.LoginApi;
import com.velviria.linghit.login.manager.LoginAction;
import com.velviria.linghit.login.manager.LoginSession;
import com.velviria.linghit.login.validation.LoginValidator;
import com.velviria.linghit.login.view.CountryListView;

/**
 * 手机号、验证码相关界面的公共基类。
 */
public abstract class LoginCommonFragment extends BaseLoginFragment implements
        View.OnClickListener, AdapterView.OnItemClickListener, LoginHelper.SmsCodeListener {

    /*** 倒计时定时器*/
    protected CountDownTimer countDownTimer;

    // 密码可见不可见标志位
    /**
     * 控制密码可见的变量
     */
    protected boolean passwordVisible = false;


    /*** 国家列表*/
    protected String[] countryNames;

    /*** 显示国家列表*/
    protected String[] countryDisplayNames;

    /*** 国家号码集合*/
    protected int[] countryCodes;

    /*** 选择国家位置*/
    protected int countryIndex;

    /*** 选择国家的前缀号码*/
    protected int countryNumber;

    /*** 获取手机屏幕大小*/
    protected Point screenSize;

    // 键盘控制
    /**
     * 键盘
     */
    protected InputMethodManager inputMethodManager;

    /**
     * 是否显示图片验证码布局
     */
    protected boolean picShown = false;

    /**
     * 国家地区选择框
     */
    protected PopupWindow countryPopup;

    /**
     * 国家地区选择列表
     */
    protected CountryListView countryListView;

    /**
     * 配置对象。
     */
    protected LoginAction config;

    /**
     * 登录管理器。
     */
    protected LoginHelper loginManager;

    // 三大块
    /**
     * 基本布局
     */
    protected ScrollView scrollView;

    // 手机号码部分
    protected View phoneLayout;
    /**
     * Holds only the local part of the number; getFullPhone adds the country prefix.
     */
    protected EditText phoneEt;

    /**
     * 区域码按钮
     */
    protected Button areaBtn;

    // 图片验证部分
    /**
     * 图形验证码区域布局
     */
    protected View picLayout;

    /**
     * 图形验证码输入框
     */
    protected EditText picEt;

    /**
     * 验证码图片
     */
    protected ImageView picIv;

    /**
     * In the shown code this is set only by onPicCode. Once non-empty, it sends verify clicks down
     * the image-code branch and lets picIv fetch a fresh image.
     */
    protected String ticket;

    /**
     * 登录过程中需要到图形验证码
     */
    protected String picToken;

    /**
     * 获取验证码时服务器给的 tokenx，找回密码时一并提交
     */
    protected String tokenx;

    // 验证码部分
    protected View verifyLayout;
    /**
     * Holds the SMS code, which subclasses read in submit.
     */
    protected EditText verifyEt;
    /**
     * 获取验证码按钮
     */
    protected Button verifyBtn;


    // 确认按钮
    /**
     * 确认按钮
     */
    protected Button confirmBtn;

    // 获取手机号内容
    private String getPhone() {
        // Trimmed so that surrounding spaces never reach validation or the full number.
        return phoneEt.getText().toString().trim();
    }


    @Override
    public void onPicCode(Bitmap bitmap, String ticket, String token) {
        // Reveals the image-code section and keeps the ticket and token for the next verify click,
        // which passes both to requestVerifyCode. picShown stays true, so every later verify click
        // keeps using the image-code branch.
        picLayout.setVisibility(View.VISIBLE);
        picIv.setImageBitmap(bitmap);
        picShown = true;
        this.ticket = ticket;
        this.picToken = token;
        ToastHelper.getInstance().showToast(getActivity(), R.string.linghit_login_hint_quick_number3);
    }

    @Override
    public void onCodeSent() {
        // onCodeSent starts the countdown, so onViewCreated must have created it first or this
        // call fails on null.
        countDownTimer.start();
        ToastHelper.getInstance().showToast(getActivity(), R.string.linghit_login_hint_password_7);
    }

    //隐藏键盘
    protected void hideKeyboard() {
        // Fetched lazily on first use. Subclass overrides call this method before hiding their own
        // fields and rely on the manager having been set here.
        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(phoneEt.getWindowToken(), 0);
            inputMethodManager.hideSoftInputFromWindow(verifyEt.getWindowToken(), 0);
            inputMethodManager.hideSoftInputFromWindow(picEt.getWindowToken(), 0);
        }
    }

    /**
     * 子类或实现缺省方法。
     */
    public abstract void submit();

    /**
     * 返回账户类型。
     *
     * @return 类型。
     */
    public int getAccountType() {
        // Default used by the login screen; the reset screen overrides it.
        return 1;
    }

    /**
     * 是国内手机或者国外。
     *
     * @return true, 国内，否则国外。
     */
    public final boolean isDomestic() {
        // Index 0 of the country arrays is the domestic entry, which is also the index
        // onViewCreated sets.
        return countryIndex == 0;
    }

    /**
     * 获取到完整的手机号码。
     *
     * @return 手机号码。
     */
    public final String getFullPhone() {
        String fullPhone;
        if (isDomestic()) {
            fullPhone = getPhone();
        } else {
            // Other countries get "00", then the country code, then the local number: code 44 and
            // "7700900123" give "00447700900123". A domestic number is returned with no prefix.
            fullPhone = "00" + String.valueOf(countryNumber) + getPhone();
        }
        return fullPhone;
    }

    @Override
    public void onClick(View v) {
        // 点击获取地区列表
        if (v == areaBtn) {
            hideKeyboard();
            // Shows the country list along the bottom of the scroll view; picking an entry ends in
            // onItemClick.
            countryPopup.showAtLocation(scrollView, Gravity.BOTTOM, 0, 0);
        }
        // 点击获取验证码按钮
        else if (v == verifyBtn) {
            hideKeyboard();
            // The image-code branch below is taken once a ticket exists or the image section was
            // shown; before that, the click starts the token request.
            int type = getAccountType();
            // 尚未显示图形验证码
            if (TextUtils.isEmpty(ticket) && !picShown) {
                // 准备数据
                FragmentActivity activity = getActivity();
                String phone = getFullPhone();
                boolean isDomestic = isDomestic();
                TokenxCallback callback = new TokenxCallback(this, type);
                ToastHelper toastHelper = ToastHelper.getInstance();
                // 验证手机号码
                if (LoginValidator.isValidPhone(activity, isDomestic, phone)) {//验证手机号码
                    // The progress dialog appears only after the phone passes validation. The
                    // tokenx request is then sent with the TokenxCallback wrapped inside the
                    // TokenCallback.
                    loginManager.showProgressDialog(activity);
                    // 发送给服务器。
                    LoginApi.getTokenx(activity,
                            new TokenCallback(loginManager, activity, toastHelper, callback));
                }

            } else {
                // 准备数据
                String picCode = picEt.getText().toString().trim();
                // 先验证手机号码格式
                if (LoginValidator.isValidPhone(getActivity(), isDomestic(), getFullPhone())) {
                    // 进行图形验证码的判空控制
                    FragmentActivity activity = getActivity();
                    ToastHelper toastHelper = ToastHelper.getInstance();
                    // An empty image code shows a hint and sends nothing. Any non-empty text goes
                    // to the server together with picToken, ticket and the full phone.
                    boolean isOk = true;
                    if(TextUtils.isEmpty(picCode)){
                        isOk = false;
                        toastHelper.showToast(activity,R.string.linghit_login_hint_password_8);
                    }
                    if (isOk) {
                        this.loginManager.requestVerifyCode(getActivity(), picToken,
                                picCode, ticket, getFullPhone(), isDomestic(), this);
                    }
                }
            }
        }
        // 点击提交按钮
        else if (v == confirmBtn) {
            hideKeyboard();
            // The subclass decides what confirm does; the keyboard is hidden first in every case.
            submit();
        }
        // 点击图形验证码切换按钮
        else if (v == picIv) {
            hideKeyboard();
            // 清空图形验证码输入框
            picEt.setText("");
            if (!TextUtils.isEmpty(ticket)) {
                this.loginManager.requestPicCode(getActivity(), ticket, this);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // onCreate runs before onViewCreated, so loginManager exists before any click can use it.
        super.onCreate(savedInstanceState);
        // 初始化登录管理器。
        loginManager = new LoginHelper();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it does not keep ticking against a destroyed fragment.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        /**
         * 启动配置项。
         */
        config = LoginSession.getInstance().loginAction;
        /**
         * 初始化国家和号码。
         */
        countryNames = getActivity().getResources().getStringArray(R.array.linghit_login_country_array);
        // Three parallel arrays indexed by countryIndex. Their resources must share length and
        // order, or the prefix and label will not match the name picked.
        countryCodes = getActivity().getResources().getIntArray(R.array.linghit_login_country_num_array);
        countryDisplayNames = getActivity().getResources().getStringArray(R.array.linghit_login_country_show_array);
        // Each new view resets the choice to the domestic entry.
        countryIndex = 0;
        countryNumber = countryCodes[countryIndex];
        scrollView = view.findViewById(R.id.linghit_login_scroller_view);
        phoneLayout = view.findViewById(R.id.linghit_login_phone_number_layout);
        phoneEt = phoneLayout.findViewById(R.id.linghit_login_phone_number_et);
        areaBtn = phoneLayout.findViewById(R.id.linghit_login_phone_number_area_btn);
        areaBtn.setOnClickListener(this);
        areaBtn.setText(countryDisplayNames[countryIndex]);
        picLayout = view.findViewById(R.id.linghit_login_pic_layout);
        // Stays hidden until onPicCode reveals it.
        picLayout.setVisibility(View.GONE);
        picEt = picLayout.findViewById(R.id.linghit_login_picture_number_et);
        picIv = picLayout.findViewById(R.id.linghit_login_picture_number_iv);
        picIv.setOnClickListener(this);
        verifyLayout = view.findViewById(R.id.linghit_login_virfy_number_layout);
        verifyEt = verifyLayout.findViewById(R.id.linghit_login_virfy_number_et);
        verifyBtn = verifyLayout.findViewById(R.id.linghit_login_virfy_number_btn);
        verifyBtn.setClickable(true);
        verifyBtn.setEnabled(true);
        verifyBtn.setOnClickListener(this);
        confirmBtn = view.findViewById(R.id.linghit_login_confirm_btn);
        confirmBtn.setOnClickListener(this);
        // The popup and list are fields created only when null, so they survive view recreation.
        // The listener, items and content view are reattached on every call.
        if (countryPopup == null) {
            screenSize = new Point();
            getActivity().getWindowManager().getDefaultDisplay().getSize(screenSize);
            countryPopup = new PopupWindow();
            countryPopup.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            // Half the screen height: 960 pixels on a 1920-pixel-tall display.
            countryPopup.setHeight((int) (screenSize.y * 0.5f));
            countryPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Focusable and outside-touchable, so a tap outside the list or the back key closes
            // it.
            countryPopup.setFocusable(true);
            countryPopup.setOutsideTouchable(true);
        }
        if (countryListView == null) {
            countryListView = new CountryListView(getActivity());
        }
            countryListView.setItemClick(this);
            countryListView.setItems(countryNames);
            countryPopup.setContentView(countryListView);

        // 创建倒计时工具。
        countDownTimer = new SmsCountDownTimer(this);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions match the arrays because the list is filled with countryNames in resource
        // order.
        countryIndex = position;
        countryNumber = countryCodes[countryIndex];
        areaBtn.setText(countryDisplayNames[countryIndex]);
        countryPopup.dismiss();
    }
}

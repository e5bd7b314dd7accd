/*
 * Binds a phone number to the account or replaces the bound one, depending on the boolean
 * "ext_data" argument. In bind mode the binding container is shown straight away. In change mode
 * the user first enters the current number, which is compared with the phone stored in the
 * session, and the binding container appears only on a match. submit sends either a bind or a
 * modify request, using the session token, the inherited full phone number and the verification
 * code. finishWithPhone writes a phone into the saved login JSON and returns it to the calling
 * activity with RESULT_OK.
 */
package com.velviria.linghit.login.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velviria.base.http.HttpCallback;
import com.velviria.linghit.login.R;
import com.velviria.linghit.login.account.LoginPrefs;
import com.velviria.linghit.login.base.ToastHelper;
import com.velviria.linghit.login.http.LoginApi;
import com.velviria.linghit.login.manager.LoginSession;
import com.velviria.linghit.login.validation.LoginValidator;
import com.velviria.linghit.login.view.CountryListView;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneFragment extends LoginCommonFragment {

    /**
     * True for binding a new number and false for replacing the current one. It is read from the
     * arguments each time the view is created.
     */
    protected boolean isBinding;

    /**
     * Session phone captured in onViewCreated. The old-number step compares the entered number
     * against it verbatim.
     */
    protected String oldPhone;
    protected View oldPhoneLayout;
    /**
     * Hides the inherited phoneEt. This field is the old-number input inside oldPhoneLayout, while
     * the inherited field is reached as super.phoneEt.
     */
    protected EditText phoneEt;
    protected Button areaBtn;

    protected Button confirmOldBtn;

    protected int areaCode;
    /**
     * Index 0 is treated as domestic by the old-number check, and any other index prefixes
     * areaCode.
     */
    protected int areaIndex;
    /**
     * Kept across view recreation, so the null checks below build the popup and its list only once
     * per fragment instance.
     */
    protected PopupWindow areaWindow;
    protected CountryListView areaList;

    protected LinearLayout oldPhoneContainer, bindingPhoneContainer;

    protected ToastHelper toaster = ToastHelper.getInstance();

    @Override
    public final View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.linghit_phone_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The fragment must be created with an arguments bundle. If the key is absent, getBoolean
        // returns false, which selects change mode.
        isBinding = getArguments().getBoolean("ext_data");
        if (isBinding) {
            titleBar.setTitle(R.string.linghit_login_hint_phone_4);
        } else {
            titleBar.setTitle(R.string.linghit_login_hint_phone_5);
        }
        TextView phoneTipsTv;
        oldPhoneContainer = (LinearLayout) view.findViewById(R.id.linghit_login_binding_old_container);
        bindingPhoneContainer = (LinearLayout) view.findViewById(R.id.linghit_login_binding_container);
        phoneTipsTv = (TextView) view.findViewById(R.id.linghit_login_binding_phone_tip_tv);
        // This sets the hint on the inherited input; the local phoneEt field is assigned only
        // later, from oldPhoneLayout.
        super.phoneEt.setHint(R.string.linghit_login_hint_phone_8);
        oldPhone = LoginSession.getInstance().getPhone();
        if (isBinding) {
            bindingPhoneContainer.setVisibility(View.VISIBLE);
            oldPhoneContainer.setVisibility(View.GONE);
            phoneTipsTv.setText(R.string.linghit_login_hint_phone_10);
        } else {
            bindingPhoneContainer.setVisibility(View.GONE);
            oldPhoneContainer.setVisibility(View.VISIBLE);
            // The current session phone is inserted into the formatted tip string.
            phoneTipsTv.setText(getString(R.string.linghit_login_hint_phone_11, oldPhone));
        }

        if (isBinding) {
            confirmBtn.setText(R.string.linghit_login_hint_phone_6);
        } else {
            confirmBtn.setText(R.string.linghit_login_hint_phone_7);
        }

        oldPhoneLayout = view.findViewById(R.id.linghit_login_phone_old_layout);
        phoneEt = (EditText) oldPhoneLayout.findViewById(R.id.linghit_login_phone_number_et);
        phoneEt.setHint(R.string.linghit_login_hint_phone);

        areaBtn = (Button) oldPhoneLayout.findViewById(R.id.linghit_login_phone_number_area_btn);
        areaBtn.setOnClickListener(this);

        confirmOldBtn = (Button) oldPhoneContainer.findViewById(R.id.linghit_login_old_confirm_btn);
        confirmOldBtn.setOnClickListener(this);
        confirmOldBtn.setText("");

        if (areaWindow == null) {
            areaWindow = new PopupWindow();
            areaWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            // The popup takes half the screen height, so a screen height of 1920 gives 960 pixels.
            areaWindow.setHeight((int) (screenSize.y * 0.5f));
            areaWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            areaWindow.setFocusable(true);
            areaWindow.setOutsideTouchable(true);
        }
        if (areaList == null) {
            areaList = new CountryListView(getActivity());
        }

        // The index restarts at 0, so the old-number check treats the number as domestic until the
        // selection changes. The code itself starts from the inherited countryIndex instead.
        areaIndex = 0;
        areaCode = countryCodes[countryIndex];
        areaList.setItemClick(new CountryCodeItemListener(this));
        areaList.setItems(countryNames);
        areaWindow.setContentView(areaList);
    }

    @Override
    public void onClick(View v) {
        // The inherited handler runs first for the shared buttons, and only the two extra buttons
        // of this class are handled below.
        super.onClick(v);
        if (v == areaBtn) {
            hideKeyboard();
            // The country list pops up anchored to the bottom of the window that holds scrollView.
            areaWindow.showAtLocation(scrollView, Gravity.BOTTOM, 0, 0);
        } else if (v == confirmOldBtn) {
            hideKeyboard();
            boolean isChina = areaIndex == 0;
            String phone = phoneEt.getText().toString().trim();
            if (!isChina) {
                // For a non-domestic area the code is glued in front of the digits with no
                // separator. For example, area code 852 and input 12345678 give "85212345678".
                phone = areaCode + phone;
            }
            if (LoginValidator.isValidPhone(getActivity(), isChina, phone)) {
                // An exact string match against the session phone moves the user on to the binding
                // step. A mismatch shows a fixed message and keeps the old-number step visible.
                if (phone.equals(oldPhone)) {
                    oldPhoneContainer.setVisibility(View.GONE);
                    bindingPhoneContainer.setVisibility(View.VISIBLE);
                } else {
                    ToastHelper.getInstance().showToast(getActivity(), "输入的原手机号码不对");
                }
            }
        }
    }

    @Override
    protected final void hideKeyboard() {
        super.hideKeyboard();
        inputMethodManager.hideSoftInputFromWindow(phoneEt.getWindowToken(), 0);
    }

    @Override
    public final void submit() {
        String phone = getFullPhone();
        String code = verifyEt.getText().toString().trim();
        if (isBinding) {
            FragmentActivity activity = getActivity();
            boolean domestic = isDomestic();
            HttpCallback<String> callback = new BindPhoneCallback(this);
            String token = LoginSession.getInstance().getAccessToken();
            if (TextUtils.isEmpty(token)) {
                // With no token, the request and validation are skipped and the callback's
                // onSuccess is called directly with null.
                callback.onSuccess(null);
            } else if (LoginValidator.isValidPhone(activity, domestic, phone) && LoginValidator.isNonEmptyCodeOrPassword(activity, true, code)) {
                // Only the bind branch shows a progress dialog here; the change branch sends its
                // request without one.
                loginManager.showProgressDialog(activity);
                LoginApi.bindPhone(activity, token, phone, code, callback);
            }
        } else {
            // This re-reads the session phone at submit time and shadows the field captured in
            // onViewCreated.
            String oldPhone = LoginSession.getInstance().getPhone();
            FragmentActivity activity = getActivity();
            boolean domestic = isDomestic();
            HttpCallback<String> callback = new ChangePhoneCallback(this);
            String token = LoginSession.getInstance().getAccessToken();
            if (TextUtils.isEmpty(token)) {
                callback.onSuccess(null);
            } else if (LoginValidator.isValidPhone(activity, domestic, phone) && LoginValidator.isNonEmptyCodeOrPassword(activity, true, code)) {
                LoginApi.modifyPhone(activity, token, oldPhone, phone, code, callback);
            }
        }
    }

    @Override
    public final int getAccountType() {
        return 4;
    }

    protected final void finishWithPhone(String phone) {
        FragmentActivity activity = getActivity();
        String json = LoginSession.getInstance().getSavedLoginUser(activity);

        // With no saved login JSON, the stored record is left alone, but the result is still
        // returned and the activity finished.
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jo = new JSONObject(json);
                // JSONObject.put replaces an existing key, so both branches end with "phone"
                // holding the new value.
                if (jo.has("phone")) {
                    jo.remove("phone");
                    jo.put("phone", phone);
                } else {
                    jo.put("phone", phone);
                }
                // 保存新的登录信息
                LoginPrefs.saveLoginUserKey(activity, jo.toString());
            } catch (JSONException e) {
                // On a parse failure the trace is printed and the saved record is left unchanged,
                // and execution still falls through to finish the activity.
                e.printStackTrace();
            }
        }

        Intent data = new Intent();
        // The caller receives the new number under the same "ext_data" key that carried the mode
        // flag in.
        data.putExtra("ext_data", phone);
        getActivity().setResult(Activity.RESULT_OK, data);
        getActivity().finish();
    }
}

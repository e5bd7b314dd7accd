/*
 * Registration screen built on LoginCommonFragment. It adds a password field with a show/hide
 * toggle, a privacy-terms checkbox and link, and a button that switches to the login screen.
 * submit requires the checkbox and then checks phone, verification code and password before
 * showing a progress dialog and calling LoginApi.loginWithPhone with a RegisterCallback. The views
 * it reads are looked up in onViewCreated, so submit and onClick rely on that having run.
 */
package com.velviria.linghit.login.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.velviria.linghit.login.R;
import com.velviria.linghit.login.account.ProfileUtils;
import com.velviria.linghit.login.account.RegisterCallback;
import com.velviria.linghit.login.base.ToastHelper;
import com.velviria.linghit.login.http.LoginApi;
import com.velviria.linghit.login.manager.LoginAction;
import com.velviria.linghit.login.manager.LoginSession;
import com.velviria.linghit.login.validation.LoginValidator;

/**
 * 注册页面
 */

public class RegisterFragment extends LoginCommonFragment implements CompoundButton.OnCheckedChangeListener{
	protected EditText passwordEt;
	protected ImageView passwordIv;
	protected CheckBox acceptCheckBox;
	protected TextView acceptTv;
	protected Button otherAccountBtn;

	@Override
	public final View createContentView(LayoutInflater inflater, ViewGroup container) {
		return inflater.inflate(R.layout.linghit_register_frag, container, false);
	}

	@Override
	protected final void hideKeyboard() {
		// super hides the keyboard for the inherited views; this line adds the password field
		// declared in this class.
		super.hideKeyboard();

		inputMethodManager.hideSoftInputFromWindow(passwordEt.getWindowToken(), 0);
	}

	@Override
	public final void submit() {
		// The checkbox is tested before any validation, so an unticked box shows only the privacy
		// hint and sends no request.
		if (!acceptCheckBox.isChecked()) {
			ToastHelper.getInstance().showToast(getActivity(), R.string.linghit_privacy_tip_txt);
			return;
		}

		final String verifyCode = verifyEt.getText().toString().trim();
		// Trimmed, so a password with leading or trailing spaces is sent without them.
		final String password = passwordEt.getText().toString().trim();
		final FragmentActivity activity = getActivity();
		final String phone = getFullPhone();
		final boolean isDomestic = isDomestic();
		final ToastHelper toastHelper = ToastHelper.getInstance();
		LoginAction action = LoginSession.getInstance().loginAction;
		// && stops at the first failing check, so phone, then code, then password are checked in
		// that order, and the request is only sent when all three pass.
		if (LoginValidator.isValidPhone(activity, isDomestic, phone)&&
				LoginValidator.isNonEmptyCodeOrPassword(activity, true, verifyCode) &&
				LoginValidator.isValidPassword(activity, password)) {
			loginManager.showProgressDialog(activity);
			LoginApi.loginWithPhone(activity, phone, verifyCode, password,
					new RegisterCallback(loginManager, activity, toastHelper, phone, action));
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Reuses the base layout's title bar and confirm button, relabelled for registration.
		titleBar.setTitle(R.string.linghit_login_login_regist_text);
		confirmBtn.setText(R.string.linghit_login_login_regist);

		//密码
		passwordEt = (EditText) view.findViewById(R.id.linghit_login_password_et);
		passwordIv = (ImageView) view.findViewById(R.id.linghit_login_password_iv);
		passwordIv.setOnClickListener(this);
		passwordEt.setHint(R.string.linghit_login_hint_password_2);
		//隐私条款
		acceptCheckBox = (CheckBox) view.findViewById(R.id.linghit_login_accept_ck);
		acceptCheckBox.setOnCheckedChangeListener(this);
		acceptTv = (TextView)view.findViewById(R.id.linghit_login_accept_tv);
		acceptTv.setOnClickListener(this);

		//其他账号登录
		otherAccountBtn = (Button) view.findViewById(R.id.linghit_login_other_account_btn);
		otherAccountBtn.setOnClickListener(this);
	}

	@Override
	public final int getAccountType() {
		// Fixed account type this screen reports to the shared base fragment.
		return 2;
	}

	@Override
	public void onClick(View v) {
		// super sees every click first; the branches below match only the views this class
		// registers.
		super.onClick(v);
		if(v.getId() == R.id.linghit_login_password_iv){//密码显示按钮
			// passwordVisible flips on each tap, and ProfileUtils applies the new state to both
			// the field and its icon.
			passwordVisible = !passwordVisible;
			ProfileUtils.setPasswordVisible(passwordEt, passwordIv, passwordVisible);
		}else if(v.getId() == R.id.linghit_login_other_account_btn){
			//其他账号登录按钮
			if(config != null){
				config.openLogin(getActivity());
				getActivity().finish();
			}
		}else if(v.getId() == R.id.linghit_login_accept_tv){
			if(config != null){
				config.openPrivacy(getActivity());
			}
		}

	}

	/**
	 * Registered as the checkbox listener but left empty; submit reads isChecked directly instead.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		//勾选状态变化回调
	}
}

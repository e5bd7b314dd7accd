/*
 * Receives the reply to a phone-change request from PhoneFragment and dismisses the progress
 * dialog before showing either outcome. An error, or a reply with no parsable phone, shows a
 * network-failure toast. A parsed number shows the change-success toast and is passed to
 * finishWithPhone.
 */
package com.velviria.linghit.login.fragment;

import android.text.TextUtils;

import com.velviria.base.http.HttpCallback;
import com.velviria.base.http.error.HttpError;
import com.velviria.linghit.login.R;
import com.velviria.linghit.login.http.LoginResponseParser;

/**
 * 换绑回调
 */
final class ChangePhoneCallback extends HttpCallback {
	final PhoneFragment fragment;

	ChangePhoneCallback(PhoneFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onError(HttpError error) {
		fragment.loginManager.dismissProgressDialog();
		fragment.toaster.showToast(fragment.getActivity(), R.string.linghit_login_hint_net_fail);
	}

	@Override
	public final void onSuccess(Object result) {
		String json = (String) result;
		fragment.loginManager.dismissProgressDialog();
		String phone = LoginResponseParser.parsePhone(json);
		// An empty parse result is treated like a network failure, not as a separate message.
		if (TextUtils.isEmpty(phone)) {
			fragment.toaster.showToast(fragment.getActivity(), R.string.linghit_login_hint_net_fail);
		} else {
			fragment.toaster.showToast(fragment.getActivity(), R.string.linghit_login_hint_change_succ);
			fragment.finishWithPhone(phone);
		}
	}
}

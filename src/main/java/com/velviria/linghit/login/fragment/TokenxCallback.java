/*
 * Handles the reply that supplies a tokenx key before an SMS code request. A non-empty key is
 * stored on the fragment. With type 1 the code is requested at once. Any other type first shows a
 * progress dialog and checks the phone's account state, passing a ValidateCallback that decides
 * whether to request the code. An empty reply does nothing.
 */
package com.velviria.linghit.login.fragment;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.velviria.base.http.HttpCallback;
import com.velviria.linghit.login.account.AccountStatusCallback;
import com.velviria.linghit.login.account.LoginHelper;
import com.velviria.linghit.login.base.ToastHelper;
import com.velviria.linghit.login.http.LoginApi;

/**
 * 获取验证码回调方法
 */
final class TokenxCallback extends HttpCallback {
	final LoginCommonFragment fragment;
	final int type;

	TokenxCallback(LoginCommonFragment fragment, int type) {
		this.fragment = fragment;
		this.type = type;
	}

	@Override
	public final void onSuccess(Object result) {
		String key = (String) result;
		if (!TextUtils.isEmpty(key)) {
			// Stored before either branch, so the fragment holds the key even if the account check
			// later blocks the code request.
			fragment.tokenx = key;
			if (type == 1) {
				LoginHelper loginHelper = fragment.loginManager;
				final FragmentActivity activity = fragment.getActivity();
				final String phone = fragment.getFullPhone();
				final boolean isDomestic = fragment.isDomestic();
				loginHelper.requestVerifyCode(activity, null, null, key, phone, isDomestic, fragment);
			} else {
				LoginHelper loginHelper = fragment.loginManager;
				final FragmentActivity activity = fragment.getActivity();
				final String phone = fragment.getFullPhone();

				// ValidateCallback reads type and fragment back from this instance, so the account
				// check result is judged against this request's type.
				ValidateCallback validateCallback = new ValidateCallback(this, key);
				ToastHelper toastHelper = ToastHelper.getInstance();
				loginHelper.showProgressDialog(activity);
				LoginApi.checkAccountState(activity, phone, key,
						new AccountStatusCallback(loginHelper, activity, validateCallback, toastHelper));
			}

		}
	}
}

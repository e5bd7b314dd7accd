/*
 * Decides, once the account-state check started by TokenxCallback returns, whether to go on and
 * request an SMS code. The request type from that callback sets the rule: types 2 and 4 stop with
 * a toast when the account exists, and type 3 stops when it does not. Any other type, or a passing
 * check, requests the code with the stored key and the fragment's current phone.
 */
package com.velviria.linghit.login.fragment;

import com.velviria.linghit.login.R;
import com.velviria.linghit.login.account.LoginHelper;
import com.velviria.linghit.login.base.ToastHelper;

final class ValidateCallback implements LoginHelper.BooleanCallback {
	final TokenxCallback tokenxCallback;
	final String key;

	ValidateCallback(TokenxCallback tokenxCallback, String key) {
		this.tokenxCallback = tokenxCallback;
		this.key = key;
	}

	@Override
	public final void onResult(boolean exist) {
		ToastHelper toastHelper = ToastHelper.getInstance();
		if (tokenxCallback.type == 2) {
			if (exist) {
				toastHelper.showToast(tokenxCallback.fragment.getActivity(), R.string.linghit_login_hint_register_fail);
				return;
			}
		} else if (tokenxCallback.type == 3) {
			if (!exist) {
				toastHelper.showToast(tokenxCallback.fragment.getActivity(), R.string.linghit_login_hint_register_fail2);
				return;
			}
		} else if (tokenxCallback.type == 4) {
			if (exist) {
				toastHelper.showToast(tokenxCallback.fragment.getActivity(), R.string.linghit_login_hint_register_fail3);
				return;
			}
		}

		// 获取手机验证码
		tokenxCallback.fragment.loginManager.requestVerifyCode(
				tokenxCallback.fragment.getActivity(), null, null,
				key, tokenxCallback.fragment.getFullPhone(),
				tokenxCallback.fragment.isDomestic(),
				tokenxCallback.fragment
		);
	}
}

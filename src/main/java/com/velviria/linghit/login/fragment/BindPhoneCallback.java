/*
 * Receives the reply to a phone-binding request started from PhoneFragment and dismisses the
 * progress dialog first. On an error, or when no phone number can be parsed from the reply, it
 * shows a network-failure toast. Otherwise it shows the binding-success toast and hands the parsed
 * number to the fragment's finishWithPhone.
 */
package com.velviria.linghit.login.fragment;

import android.text.TextUtils;

import com.velviria.base.http.HttpCallback;
import com.velviria.base.http.error.HttpError;
import com.velviria.linghit.login.R;
import com.velviria.linghit.login.http.LoginResponseParser;

/**
 * 绑定回调
 */
final class BindPhoneCallback extends HttpCallback {
    final PhoneFragment fragment;

    BindPhoneCallback(PhoneFragment fragment) {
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
        // A null or empty parsed number counts as failure even though the request itself returned.
        if (TextUtils.isEmpty(phone)) {
            fragment.toaster.showToast(fragment.getActivity(), R.string.linghit_login_hint_net_fail);
        } else {
            fragment.toaster.showToast(fragment.getActivity(), R.string.linghit_login_hint_binding_succ);
            fragment.finishWithPhone(phone);
        }
    }
}

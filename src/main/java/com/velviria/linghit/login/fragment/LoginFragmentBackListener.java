/*
 * Handles the login screen's back button: unless hideLoginButton is set, it opens the register
 * screen when a config exists and then finishes the host activity.
 */
package com.velviria.linghit.login.fragment;

import android.view.View;

/**
 * 后退监听
 */
final class LoginFragmentBackListener implements View.OnClickListener {
	final LoginFragment fragment;

	LoginFragmentBackListener(LoginFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		if (!fragment.hideLoginButton) {
			//打开注册页面
			if (fragment.config != null) {
				fragment.config.openRegister(fragment.getActivity());
			}
			//关闭
			fragment.getActivity().finish();
		}
	}
}

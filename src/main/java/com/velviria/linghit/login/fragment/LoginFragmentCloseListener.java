package com.velviria.linghit.login.fragment;

import android.view.View;

import com.velviria.linghit.login.manager.LoginAction;

/**
 * 关闭按钮监听
 */
final class LoginFragmentCloseListener implements View.OnClickListener {
	final LoginFragment fragment;

	LoginFragmentCloseListener(LoginFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		// The config branch has no effect, so every tap simply finishes the activity.
		if (fragment.config != null) {
			LoginAction config = fragment.config;
			fragment.getActivity();
		}

		fragment.getActivity().finish();
	}
}

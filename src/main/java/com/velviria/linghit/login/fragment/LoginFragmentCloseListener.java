/*
 * Handles the login screen's close button by finishing the host activity, whether or not a config
 * is set.
 */
package com.velviria.linghit.login.fragment;

import android.view.View;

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
		if (fragment.config != null) {
			fragment.getActivity();
		}

		fragment.getActivity().finish();
	}
}

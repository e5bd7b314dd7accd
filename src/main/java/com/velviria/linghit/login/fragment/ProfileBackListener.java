/*
 * Back button for the profile screen: in edit mode it calls the fragment's exitPage, otherwise it
 * finishes the host activity.
 */
package com.velviria.linghit.login.fragment;

import android.view.View;

/**
 * 后退监听
 */
final class ProfileBackListener implements View.OnClickListener {
	final ProfileFragment fragment;

	ProfileBackListener(ProfileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		if (fragment.editMode) {
			// 编辑模式直接退出编辑模式
			fragment.exitPage();
		} else {
			// 展示模式需要finish自己
			fragment.getActivity().finish();

		}
	}
}

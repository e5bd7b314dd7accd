/*
 * Confirm action for the nickname editing dialog. A valid name is written to the fragment's user
 * info and saved, then the dialog closes. An invalid one keeps the dialog open and shows a hint
 * toast.
 */
package com.velviria.linghit.login.fragment;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.velviria.linghit.login.R;
import com.velviria.linghit.login.base.ToastHelper;
import com.velviria.linghit.login.view.EditNickNameView;

final class NickNameConfirmListener implements DialogInterface.OnClickListener {
	final ProfileFragment fragment;
	final EditNickNameView nickNameView;

	NickNameConfirmListener(ProfileFragment fragment, EditNickNameView nickNameView) {
		this.fragment = fragment;
		this.nickNameView = nickNameView;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		String nickName = nickNameView.getName();
		// Accepts only names that are non-empty and not just whitespace, with at most 8 chars
		// counting spaces; for example " ab " (4 chars) passes and is stored untrimmed.
		if (!TextUtils.isEmpty(nickName) && !TextUtils.isEmpty(nickName.trim()) && nickName.length() <= 8) {
			fragment.userInfo.setNickName(nickName);
			fragment.saveUserInfo();
			dialog.dismiss();
			nickNameView.hideKeyboard();
		} else {
			ToastHelper.getInstance().showToast(fragment.getActivity(), R.string.linghit_profile_nick_name_hint3);
		}
	}
}

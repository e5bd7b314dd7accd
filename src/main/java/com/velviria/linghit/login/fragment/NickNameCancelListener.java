/*
 * Cancel action for the nickname editing dialog: hides the edit view's soft keyboard, then
 * dismisses the dialog without touching the user info.
 */
package com.velviria.linghit.login.fragment;

import android.content.DialogInterface;

import com.velviria.linghit.login.view.EditNickNameView;

final class NickNameCancelListener implements DialogInterface.OnClickListener {
	final ProfileFragment fragment;
	final EditNickNameView nickNameView;

	NickNameCancelListener(ProfileFragment fragment, EditNickNameView nicknameView) {
		this.fragment = fragment;
		nickNameView = nicknameView;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		nickNameView.hideKeyboard();
		dialog.dismiss();
	}

}

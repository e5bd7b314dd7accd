/*
 * Saves a choice from a profile option dialog. type selects gender (0), work status (1) or married
 * (2), and the clicked item index becomes the stored value.
 */
package com.velviria.linghit.login.fragment;

import android.content.DialogInterface;

final class ProfileOptionListener implements DialogInterface.OnClickListener {
	final ProfileFragment fragment;
	final int type;

	ProfileOptionListener(ProfileFragment fragment, int type) {
		this.fragment = fragment;
		this.type = type;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (type) {
			case 0:
				fragment.userInfo.setGender(which);
				fragment.saveUserInfo();
				break;

			case 1:
				// Work status is stored one above the item index: the first item (which 0) saves
				// 1, while gender and married store the index unchanged.
				fragment.userInfo.setWorkStatus(which + 1);
				fragment.saveUserInfo();
				break;

			case 2:
				fragment.userInfo.setMarried(which);
				fragment.saveUserInfo();
				break;

			// Any other type saves nothing; the dialog is still dismissed below.
			default:
				break;
		}

		dialog.dismiss();
	}
}

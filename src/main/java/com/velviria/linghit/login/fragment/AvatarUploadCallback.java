/*
 * Handles the server reply to an avatar upload for the profile screen, and dismisses the progress
 * dialog first in every case. A non-empty reply string becomes the avatar on the fragment's user
 * info and in the saved login-user JSON, and the image file at path is then shown in the icon
 * view. An empty reply only shows a network-failure toast.
 */
package com.velviria.linghit.login.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.velviria.base.http.HttpCallback;
import com.velviria.linghit.login.R;
import com.velviria.linghit.login.account.LoginPrefs;
import com.velviria.linghit.login.base.ToastHelper;
import com.velviria.linghit.login.manager.LoginSession;

import org.json.JSONException;
import org.json.JSONObject;

final class AvatarUploadCallback extends HttpCallback {
	final ProfileFragment fragment;
	final String path;

	AvatarUploadCallback(ProfileFragment fragment, String path) {
		this.fragment = fragment;
		this.path = path;
	}

	@Override
	public final void onSuccess(Object result) {
		// The result is cast to String, so any other result type throws ClassCastException here.
		String json = (String) result;
		fragment.loadingHelper.dismissProgressDialog();
		if (!TextUtils.isEmpty(json)) {
			// userInfo is still null when the screen was recreated and its profile has not arrived.
			if (fragment.userInfo != null) {
				fragment.userInfo.setAvatar(json);
			}
			// 更新login信息的avatar
			final FragmentActivity activity = fragment.getActivity();
			String loggedUserKey = LoginSession.getInstance().getSavedLoginUser(activity);
			if (!TextUtils.isEmpty(loggedUserKey)) {
				try {
					JSONObject jobj = new JSONObject(loggedUserKey);
					// Either branch leaves "avatar" holding the reply string, so the saved JSON
					// gains the key even when it lacked one.
					if (jobj.has("avatar")) {// 登陆人，修改头像
						jobj.remove("avatar");
						jobj.put("avatar", json);
					}else {
						jobj.put("avatar",json);
					}
					LoginPrefs.saveLoginUserKey(activity, jobj.toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			// Decodes the file at the path given to the constructor; if the file is missing or
			// unreadable, decodeFile returns null and the icon keeps its old image.
			Bitmap bitmap = BitmapFactory.decodeFile(path);
			if (bitmap != null) {
				fragment.iconView.setBitmap(bitmap);
			}
		} else {
			ToastHelper.getInstance().showToast(fragment.getActivity(), R.string.linghit_login_hint_net_fail);
		}
	}
}

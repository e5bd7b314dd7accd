/*
 * Receives the outcome of the runtime permission request made in PermissionClickListener. A grant
 * starts the camera or gallery for the picker, and a denial shows the permission hint toast on the
 * picker's activity.
 */
package com.velviria.linghit.login.account;

import com.velviria.linghit.login.R;
import com.velviria.linghit.login.base.ToastHelper;

import oms.mmc.permissionshelper.PermissionListener;

/**
 * 权限回调
 */
final class PermissionCallback implements PermissionListener {

    PermissionCallback(ImagePicker picker) {
        this.picker = picker;
    }

    final ImagePicker picker;

    @Override
    public void onDenied() {
        ToastHelper.getInstance().showToast(picker.activity, R.string.linghit_profile_change_permission_text);
    }

    @Override
    public void onGranted() {
        ImagePicker.launchPicker(picker);
    }
}

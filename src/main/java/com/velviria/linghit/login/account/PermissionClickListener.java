/*
 * Reacts to a choice in the image source dialog by storing the item index as the picker type and
 * then opening the camera or gallery. On Android 6.0 and later it requests the needed permission
 * first.
 */
package com.velviria.linghit.login.account;

import android.Manifest;
import android.content.DialogInterface;
import android.os.Build;

import com.velviria.linghit.login.R;

/**
 * 权限点击事件
 */
public final class PermissionClickListener implements DialogInterface.OnClickListener {

    public PermissionClickListener(ImagePicker picker) {
        this.picker = picker;
    }

    final ImagePicker picker;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The item index is used directly as the type: 0 opens the camera and 1 the gallery. Any
        // other index asks for storage permission but then starts nothing.
        picker.pickerType = which;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String permission = picker.pickerType == 0 ? Manifest.permission.CAMERA : Manifest.permission.WRITE_EXTERNAL_STORAGE;
            picker.permissionsHelper.callback = new PermissionCallback(picker);
            picker.permissionsHelper.activity = picker.activity;
            Object source = picker.activity;
            // A fragment, when set, is used as the request source in place of the activity. The
            // request uses code 105 and the permission hint text.
            if (picker.fragment != null) {
                source = picker.fragment;
            }
            String text = picker.activity.getString(R.string.linghit_profile_change_permission_text);
            picker.permissionsHelper.requestPermissions(source, 105, new String[]{text}, permission);
        } else {
            // Below Android 6.0 permissions are granted at install, so the picker opens at once.
            ImagePicker.launchPicker(picker);
        }
    }
}

/*
 * Holds the state for choosing a profile image from the camera or the gallery, and starts the
 * matching system activity. PermissionClickListener stores the chosen type and, after any runtime
 * permission check, calls launchPicker. launchPicker reads pickerType, activity and authority from
 * the picker and, for the camera, stores the target file and its URI back on it.
 */
package com.velviria.linghit.login.account;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;

import java.io.File;

import oms.mmc.permissionshelper.PermissionsHelper;

/**
 * 图片的选择帮助类
 */
public final class ImagePicker {

    public ImagePicker(Activity activity) {
        this.activity = activity;
        // FileProvider authority built from the app's package name. It must match a declared
        // provider, or getUriForFile throws.
        this.authority = activity.getPackageName() + ".mmc.sdk.share.provider";
    }

    public interface PickerCallback {
        void onResult(String imagePath);
    }

    public Activity activity;
    public Fragment fragment;
    Uri photoUri;
    int pickerType;
    public PickerCallback callback;
    String authority;
    public File photoFile;
    public PermissionsHelper permissionsHelper = new PermissionsHelper();

    /**
     * 根据选择类型打开相机或相册
     */
    static void launchPicker(ImagePicker picker) {
        // Type 0 opens the camera with request code 102 and type 1 the gallery with 101; any other
        // value starts nothing.
        if (picker.pickerType == 0) {
            File photoFile = ProfileUtils.createImageFile();
            picker.photoUri = Uri.fromFile(photoFile);
            // From API 24 the camera gets a content URI from FileProvider, because handing a file
            // URI to another app is not allowed there.
            if (Build.VERSION.SDK_INT >= 24) {
                picker.photoUri = FileProvider.getUriForFile(picker.activity, picker.authority, photoFile);
            }
            picker.photoFile = photoFile;
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, picker.photoUri);
            picker.activity.startActivityForResult(intent, 102);
        } else if (picker.pickerType == 1) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            picker.activity.startActivityForResult(intent, 101);
        }
    }
}

/*
 * Handles the positive button of the permission explanation dialog by opening the system's
 * application-details settings screen from the helper's activity.
 */
package oms.mmc.permissionshelper;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * 说明对话框的确认：打开本应用的设置页，让用户手动授予权限
 */
public final class PermissionDialogListener implements DialogInterface.OnClickListener {

    final PermissionsHelper helper;
    final PermissionDialog dialog;

    public PermissionDialogListener(PermissionsHelper helper, PermissionDialog dialog) {
        this.helper = helper;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // The package: URI built from the activity's own package name selects this app's details
        // page.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", helper.activity.getPackageName(), null));
        helper.activity.startActivity(intent);
    }
}

/*
 * Wraps an AlertDialog whose body is the inflated permissions layout. Callers fill contentView's
 * text and set listener before calling show, because show reads both fields at that moment.
 */
package oms.mmc.permissionshelper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

/**
 * 权限被拒绝后的说明对话框：说明文字在 contentView 的 R.id.content 中，确认按钮交给 listener
 */
public final class PermissionDialog {

    final Activity activity;
    public DialogInterface.OnClickListener listener;
    public View contentView;

    public PermissionDialog(Activity activity) {
        this.activity = activity;
        this.contentView = LayoutInflater.from(activity).inflate(R.layout.permissions_dialog, null);
    }

    /**
     * Each call builds a new dialog; the negative button has a null listener, so it only closes
     * the dialog.
     */
    public void show() {
        new AlertDialog.Builder(activity)
                .setView(contentView)
                .setPositiveButton(R.string.permissions_go_setting, listener)
                .setNegativeButton(R.string.oms_mmc_cancel, null)
                .show();
    }
}

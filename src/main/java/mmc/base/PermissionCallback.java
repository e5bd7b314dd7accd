/*
 * Listener for the storage permission request in MainActivity; neither a granted nor a denied
 * result triggers any action.
 */
package mmc.base;

import oms.mmc.permissionshelper.PermissionListener;

final class PermissionCallback implements PermissionListener {

    final MainActivity activity;

    PermissionCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onGranted() {
    }

    @Override
    public final void onDenied() {
    }
}

/*
 * Callback pair reporting whether the requested runtime permissions were granted or denied.
 */
package oms.mmc.permissionshelper;

/**
 * 权限申请结果
 */
public interface PermissionListener {

    void onGranted();

    void onDenied();
}

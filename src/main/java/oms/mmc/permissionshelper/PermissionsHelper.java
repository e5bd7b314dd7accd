/*
 * Starts a runtime permission request by resetting the per-request state and checking every
 * permission against the activity. It then either reports success at once or asks the system
 * through the Fragment or Activity passed as source. The activity and callback fields must be set
 * before the first request. deniedPermissions and deniedTips are only reset here, and buildTipText
 * joins deniedTips.
 */
package oms.mmc.permissionshelper;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 运行时权限申请。权限都已授予时直接回调 onGranted；否则向系统申请，结果由 Activity 或 Fragment 的
 * onRequestPermissionsResult 处理，被拒绝的权限及其说明记在 deniedPermissions、deniedTips 中。
 */
public final class PermissionsHelper {

    public Activity activity;
    public PermissionListener callback;
    public int requestCode;
    /** 与申请的权限一一对应的说明，可为 null */
    public List<String> permissionTips;
    public List<String> deniedPermissions = new ArrayList<>();
    public List<String> deniedTips;

    /**
     * @param source      发起申请的 Activity 或 Fragment，结果回到它的 onRequestPermissionsResult
     * @param requestCode 请求码
     * @param tips        每个权限的说明
     * @param permissions 权限
     */
    public void requestPermissions(Object source, int requestCode, String[] tips, String... permissions) {
        this.requestCode = requestCode;
        this.permissionTips = tips == null ? null : Arrays.asList(tips);
        // Clearing first keeps denials from an earlier request out of this one.
        this.deniedPermissions.clear();
        this.deniedTips = null;
        boolean granted = true;
        // The loop does not stop early, and one missing permission sends the whole set. For
        // example, if CAMERA is granted and STORAGE is not, both are requested.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (granted) {
            callback.onGranted();
        } else if (source instanceof Fragment) {
            ((Fragment) source).requestPermissions(permissions, requestCode);
        } else {
            // Any source that is not a support Fragment is cast to Activity, so it must be one.
            ActivityCompat.requestPermissions((Activity) source, permissions, requestCode);
        }
    }

    /**
     * 被拒绝权限的说明，每条一行
     */
    public CharSequence buildTipText() {
        return TextUtils.join("\n", deniedTips);
    }
}

/*
 * Broadcast receiver that runs the onUserChange hook only when the intent's package-name extra
 * equals this app's package, so broadcasts carrying another package are ignored. Subclasses
 * override the hook, because onReceive is final.
 */
package oms.mmc.mingpanyunshi.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import oms.mmc.mingpanyunshi.util.YunShiConstant;

/**
 * 用户变化的监听广播
 */

public class YunShiUserChangeReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String packageName = intent.getStringExtra(YunShiConstant.Key.PACK_NAME);
            // equals is called on the local package name, so a missing extra simply yields false.
            if (context.getPackageName().equals(packageName)) {
                onUserChange();
            }
        }
    }

    /**
     * 用户变化的操作
     */
    public void onUserChange() {
    }
}

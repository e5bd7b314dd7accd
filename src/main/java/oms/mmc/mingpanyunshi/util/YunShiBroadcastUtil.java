/*
 * Registers, sends and unregisters the user-change broadcast, always through the application
 * context from YunShiAgent, so register and unregister act on the same context. The sent intent
 * carries the sender's package name under PACK_NAME.
 */
package oms.mmc.mingpanyunshi.util;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import oms.mmc.mingpanyunshi.agen.YunShiAgent;
import oms.mmc.mingpanyunshi.receiver.YunShiUserChangeReceiver;

/**
 * 运势广播工具类
 * */
public class YunShiBroadcastUtil {

    private YunShiBroadcastUtil() { }

    public static void registerUserChangeReceiver(YunShiUserChangeReceiver receiver){
        // A null receiver is ignored rather than registered.
        if(receiver == null) return;
        Context applicationContext = YunShiAgent.getInstance().getApplicationContext();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(YunShiConstant.Action.USER_CHANGE);
        applicationContext.registerReceiver(receiver, intentFilter);
    }

    public static void sendUserChangeBroadcast(){
        Context applicationContext = YunShiAgent.getInstance().getApplicationContext();
        Intent intent = new Intent();
        intent.setAction(YunShiConstant.Action.USER_CHANGE);
        intent.putExtra(YunShiConstant.Key.PACK_NAME, applicationContext.getPackageName());
        // A plain sendBroadcast with only the action set, so any receiver registered for
        // USER_CHANGE gets it.
        applicationContext.sendBroadcast(intent);//发送广播
    }

    public static void unRegisterUserChangeReceiver(YunShiUserChangeReceiver receiver) {
        if(receiver == null) return;
        Context applicationContext = YunShiAgent.getInstance().getApplicationContext();
        // Unregistering a receiver that isn't registered throws IllegalArgumentException. Here it
        // is printed and swallowed, so a second call does no harm.
        try {
            applicationContext.unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}

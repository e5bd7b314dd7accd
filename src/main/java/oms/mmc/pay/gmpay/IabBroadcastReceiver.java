/*
 * Forwards every received broadcast to the listener given at construction, ignoring the context
 * and intent; with a null listener, broadcasts are dropped.
 */
package oms.mmc.pay.gmpay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class IabBroadcastReceiver extends BroadcastReceiver {

    private final BroadcastListener listener;

    /**
     * 广播
     *
     * @param listener 回调
     */
    public IabBroadcastReceiver(BroadcastListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener != null) {
            listener.onBroadcast();
        }
    }

    /**
     * Implemented by the caller to react to a broadcast; it receives no intent data.
     */
    public interface BroadcastListener {
        /**
         * onBroadcast
         */
        void onBroadcast();
    }

}

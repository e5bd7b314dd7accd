/*
 * Holds one shared Context for the device callbacks, created lazily by double-checked locking;
 * only the context from the first getInstance call is kept.
 */
package com.velviria.push.core.bizs.device;

import android.content.Context;

public final class DeviceRegistrar {


    /**
     * Volatile so a thread that skips the lock sees a fully constructed instance.
     */
    private static volatile DeviceRegistrar instance;
    private static final int[] lock = new int[0];

    public Context context;

    private DeviceRegistrar(Context context) {
        this.context = context;
    }

    public static DeviceRegistrar getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new DeviceRegistrar(context);
                }
            }
        }
        return instance;
    }

}

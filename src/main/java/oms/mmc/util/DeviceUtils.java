package oms.mmc.util;

import android.content.Context;

import com.velviria.core.utdid.UtdidHelper;

/**
 * 设备信息
 */
public final class DeviceUtils {

    private DeviceUtils() {
    }

    /**
     * 设备号（IMEI），取不到时为空串
     */
    public static String getDeviceId(Context context) {
        return UtdidHelper.getDeviceId2(context);
    }
}

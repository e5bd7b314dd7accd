/*
 * Gathers values sent along with an order: the device id, the first non-loopback IPv4 address of
 * the device, a configuration value looked up by key through AppUtils, and a push-click event sent
 * through the analytics collector. Each method is static and keeps no state.
 */
package oms.mmc.pay.util;

import android.content.Context;

import com.velviria.analytics.DataCollector;
import com.velviria.analytics.event.ClickEvent;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

import oms.mmc.util.AppUtils;
import oms.mmc.util.DeviceUtils;

/**
 * 下单时附带的设备与网络信息，应用的支付配置，推送点击的上报
 */
public final class NetworkUtils {

    /**
     * 设备号：同 DeviceUtils.getDeviceId
     */
    public static String getAndroidId(Context context) {
        return DeviceUtils.getDeviceId(context);
    }

    /**
     * 本机的 IPv4 地址，没有网络时为空串
     */
    public static String getIp(Context context) {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    // A four-byte raw address is IPv4; IPv6 addresses give 16 bytes and are
                    // skipped, as are loopback ones, so the first matching address of the first
                    // matching interface wins.
                    if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // 取不到时当作没有网络
        }
        return "";
    }

    /**
     * 应用的支付配置（如 WX_PAY_ID），写在 assets/app.properties
     */
    public static String getConfigValue(Context context, String key) {
        return AppUtils.readAssetProperty(context, key);
    }

    /**
     * 上报推送点击：记一条推送的点击事件（operation 14），随数据采集上传
     *
     * @param channel 推送渠道
     */
    public static void reportPushClick(String channel) {
        ClickEvent event = DataCollector.newClickBuilder();
        event.put("module_name", "推送");
        event.put("operation", "14");
        // Whole seconds since the epoch, truncated: for example, 12345 ms becomes "12".
        event.put("req_push_time", String.valueOf(System.currentTimeMillis() / 1000));
        event.put("push_channel", channel);
        event.track();
    }
}

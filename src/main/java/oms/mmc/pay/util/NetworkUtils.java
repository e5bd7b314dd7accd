package oms.mmc.pay.util;

import com.velviria.analytics.DataCollector;
import com.velviria.analytics.event.ClickEvent;

public final class NetworkUtils {

    /**
     * 上报推送点击：记一条推送的点击事件（operation 14），随数据采集上传
     *
     * @param channel 推送渠道
     */
    public static void reportPushClick(String channel) {
        ClickEvent event = DataCollector.newClickBuilder();
        event.put("module_name", "推送");
        event.put("operation", "14");
        event.put("req_push_time", String.valueOf(System.currentTimeMillis() / 1000));
        event.put("push_channel", channel);
        event.track();
    }
}

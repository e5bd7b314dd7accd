/*
 * Reports analytics events through MobclickAgent. All events share the single event ID KEY, and
 * each Event's message is the label that tells them apart.
 */
package oms.mmc.mingpanyunshi.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import oms.mmc.mingpanyunshi.agen.YunShiAgent;

public class YunShiMobUtil {

    public static final String KEY = "mob_yun_shi";

    public static void onEvent(Event event) {
        // Needs YunShiAgent to already hold an application context before any event is sent.
        Context context = YunShiAgent.getInstance().getApplicationContext();
        MobclickAgent.onEvent(context, KEY, event.getMsg());
    }

    /**
     * A new event only needs a new constant, since its message becomes the label logged with KEY.
     */
    public enum Event {

        SWITCH_MING_PAN("点击按钮切换到命盘界面"),
        SWITCH_YUN_SHI("点击按钮切换到运势界面"),

        SHARE_MING_PAN("点击分享命盘"),
        SHARE_TODAY_YUN_SHI("点击分享今日运势"),
        SHARE_TOMORROW_YUN_SHI("点击分享明日运势"),
        SHARE_CURRENT_WEEK_YUN_SHI("点击分享本周运势"),
        SHARE_CURRENT_MONTH_YUN_SHI("点击分享本月运势"),

        CLICK_MING_PAN_AD("点击命盘广告条目"),
        CLICK_YUN_SHI_AD("点击运势广告条目");

        private String mMsg;

        private Event(String msg) {
            mMsg = msg;
        }

        public final String getMsg() {
            return mMsg;
        }

    }

}

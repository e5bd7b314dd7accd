package oms.mmc.fast.web.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import oms.mmc.fast.web.base.FastWebAgent;
import oms.mmc.fast.web.mob.MessageSource;

/**
 * Sends an analytics event through MobclickAgent, using the registered event id and the source's
 * message as the event value.
 */
public final class EventTracker {

    public static void track(Context context, MessageSource source) {

        MobclickAgent.onEvent(context,
                FastWebAgent.getInstance().eventListener.getEventId(),
                source.getMsg());
    }
}

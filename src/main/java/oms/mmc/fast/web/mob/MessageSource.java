/*
 * Contract for anything that supplies a message text through getMsg, as the FastWebMobEvent
 * constants do.
 */
package oms.mmc.fast.web.mob;

/**
 * mob事件数据源
 */

public interface MessageSource {
    String getMsg();
}

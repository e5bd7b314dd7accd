/*
 * Enumerates two main-page tab-click events, and each holds a fixed message string that getMsg
 * returns.
 */
package oms.mmc.fast.web.mob;

public enum FastWebMobEvent implements MessageSource {
    CLICK_TAB_MORE_CE_SUAN("点击主页更多测算Tab"),
    CLICK_TAB_MY_ORDER("点击主页我的订单Tab"),;
    private String mMsg;

    FastWebMobEvent(String msg) {
        this.mMsg = msg;
    }

    @Override
    public final String getMsg() {
        return mMsg;
    }
}

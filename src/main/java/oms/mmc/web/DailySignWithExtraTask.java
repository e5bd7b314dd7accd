/*
 * Runnable that captures a sign string plus a second string and, when run, passes both to the
 * owner's two-argument mJsCallJavaCallBack.MMCDailySign.
 */
package oms.mmc.web;

final class DailySignWithExtraTask implements Runnable {
    final MMCJsCallJava owner;
    final String sign;
    final String extra;

    DailySignWithExtraTask(MMCJsCallJava owner, String sign, String extra) {
        this.owner = owner;
        this.sign = sign;
        this.extra = extra;
    }

    @Override
    public final void run() {
        owner.mJsCallJavaCallBack.MMCDailySign(sign, extra);
    }
}

/*
 * Runnable that captures a sign string and, when run, hands it to the owner's
 * mJsCallJavaCallBack.MMCDailySign.
 */
package oms.mmc.web;

final class DailySignTask implements Runnable {
    final MMCJsCallJava owner;
    final String sign;

    DailySignTask(MMCJsCallJava owner, String sign) {
        this.owner = owner;
        this.sign = sign;
    }

    @Override
    public final void run() {
        owner.mJsCallJavaCallBack.MMCDailySign(sign);
    }
}

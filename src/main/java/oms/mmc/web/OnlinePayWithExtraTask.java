/*
 * Runnable holding payment data plus a second string that, when run, passes both to the owner's
 * two-argument mJsCallJavaCallBack.MMCOnlinePay.
 */
package oms.mmc.web;

final class OnlinePayWithExtraTask implements Runnable {
    final MMCJsCallJava owner;
    final String payData;
    final String extra;

    OnlinePayWithExtraTask(MMCJsCallJava owner, String payData, String extra) {
        this.owner = owner;
        this.payData = payData;
        this.extra = extra;
    }

    @Override
    public final void run() {
        owner.mJsCallJavaCallBack.MMCOnlinePay(payData, extra);
    }
}

/*
 * Runnable holding a payment data string that, when run, passes it to the owner's
 * mJsCallJavaCallBack.MMCOnlinePay.
 */
package oms.mmc.web;

final class OnlinePayTask implements Runnable {
    final MMCJsCallJava owner;
    final String payData;

    OnlinePayTask(MMCJsCallJava owner, String payData) {
        this.owner = owner;
        this.payData = payData;
    }

    @Override
    public final void run() {
        owner.mJsCallJavaCallBack.MMCOnlinePay(payData);
    }
}

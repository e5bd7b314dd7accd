/*
 * Runnable with no payload that, when run, calls the owner's mJsCallJavaCallBack.MMCRegist().
 */
package oms.mmc.web;

final class RegistTask implements Runnable {
    final MMCJsCallJava owner;

    RegistTask(MMCJsCallJava owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.mJsCallJavaCallBack.MMCRegist();
    }
}

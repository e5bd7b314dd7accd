/*
 * Runnable holding a registration data string that, when run, passes it to the owner's
 * mJsCallJavaCallBack.MMCRegist.
 */
package oms.mmc.web;

final class RegistWithArgTask implements Runnable {
    final MMCJsCallJava owner;
    final String data;

    RegistWithArgTask(MMCJsCallJava owner, String data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public final void run() {
        owner.mJsCallJavaCallBack.MMCRegist(data);
    }
}

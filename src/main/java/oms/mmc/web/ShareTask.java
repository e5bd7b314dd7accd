/*
 * Runnable holding a share data string that, when run, passes it to the owner's
 * mJsCallJavaCallBack.MMCShare.
 */
package oms.mmc.web;

final class ShareTask implements Runnable {
    final MMCJsCallJava owner;
    final String data;

    ShareTask(MMCJsCallJava owner, String data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public final void run() {
        owner.mJsCallJavaCallBack.MMCShare(data);
    }
}

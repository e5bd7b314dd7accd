/*
 * Runnable holding share data plus a second string that, when run, passes both to the owner's
 * two-argument mJsCallJavaCallBack.MMCShare.
 */
package oms.mmc.web;

final class ShareWithExtraTask implements Runnable {
    final MMCJsCallJava owner;
    final String data;
    final String extra;

    ShareWithExtraTask(MMCJsCallJava owner, String data, String extra) {
        this.owner = owner;
        this.data = data;
        this.extra = extra;
    }

    @Override
    public final void run() {
        owner.mJsCallJavaCallBack.MMCShare(data, extra);
    }
}

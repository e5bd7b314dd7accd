/*
 * Runnable holding a URL string that, when run, forwards it to the owner's
 * mJsCallJavaCallBack.MMCGoto.
 */
package oms.mmc.web;

final class GotoTask implements Runnable {
    final MMCJsCallJava owner;
    final String url;

    GotoTask(MMCJsCallJava owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public final void run() {
        owner.mJsCallJavaCallBack.MMCGoto(url);
    }
}

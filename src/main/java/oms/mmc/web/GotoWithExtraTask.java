/*
 * Runnable holding a URL and a second string that, when run, forwards both to the owner's
 * two-argument mJsCallJavaCallBack.MMCGoto.
 */
package oms.mmc.web;

final class GotoWithExtraTask implements Runnable {
    final MMCJsCallJava owner;
    final String url;
    final String extra;

    GotoWithExtraTask(MMCJsCallJava owner, String url, String extra) {
        this.owner = owner;
        this.url = url;
        this.extra = extra;
    }

    @Override
    public final void run() {
        owner.mJsCallJavaCallBack.MMCGoto(url, extra);
    }
}

/*
 * Runnable holding a URL string that, when run, passes it to the owner's
 * mJsCallJavaCallBack.MMCOpenWindow.
 */
package oms.mmc.web;

final class OpenWindowTask implements Runnable {
    final MMCJsCallJava owner;
    final String url;

    OpenWindowTask(MMCJsCallJava owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public final void run() {
        owner.mJsCallJavaCallBack.MMCOpenWindow(url);
    }
}

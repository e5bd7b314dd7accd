/*
 * Runnable holding user info plus a second string that, when run, passes both to the owner's
 * two-argument mJsCallJavaCallBack.MMCOnlineUserInfo.
 */
package oms.mmc.web;

final class OnlineUserInfoWithExtraTask implements Runnable {
    final MMCJsCallJava owner;
    final String data;
    final String extra;

    OnlineUserInfoWithExtraTask(MMCJsCallJava owner, String data, String extra) {
        this.owner = owner;
        this.data = data;
        this.extra = extra;
    }

    @Override
    public final void run() {
        owner.mJsCallJavaCallBack.MMCOnlineUserInfo(data, extra);
    }
}

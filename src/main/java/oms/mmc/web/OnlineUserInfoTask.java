/*
 * Runnable holding a user info string that, when run, passes it to the owner's
 * mJsCallJavaCallBack.MMCOnlineUserInfo.
 */
package oms.mmc.web;

final class OnlineUserInfoTask implements Runnable {
    final MMCJsCallJava owner;
    final String data;

    OnlineUserInfoTask(MMCJsCallJava owner, String data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public final void run() {
        owner.mJsCallJavaCallBack.MMCOnlineUserInfo(data);
    }
}

/*
 * Runnable holding a login data string that, when run, passes it to the owner's
 * mJsCallJavaCallBack.MMCLogin.
 */
package oms.mmc.web;

final class LoginTask implements Runnable {
    final MMCJsCallJava owner;
    final String data;

    LoginTask(MMCJsCallJava owner, String data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public final void run() {
        owner.mJsCallJavaCallBack.MMCLogin(data);
    }
}

/*
 * Runnable holding a message string that, when run, passes it to postMessage on the owner's
 * MMCJsCallJavaV2 mCallBack.
 */
package oms.mmc.web;

final class PostMessageTask implements Runnable {
    final MMCJsCallJavaV2 owner;
    final String message;

    PostMessageTask(MMCJsCallJavaV2 owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public final void run() {
        owner.mCallBack.postMessage(message);
    }
}

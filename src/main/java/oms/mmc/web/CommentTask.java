/*
 * Runnable that captures a comment string and, when run, passes it to the owner's
 * mJsCallJavaCallBack.MMCComment.
 */
package oms.mmc.web;

final class CommentTask implements Runnable {
    final MMCJsCallJava owner;
    final String comment;

    CommentTask(MMCJsCallJava owner, String comment) {
        this.owner = owner;
        this.comment = comment;
    }

    @Override
    public final void run() {
        owner.mJsCallJavaCallBack.MMCComment(comment);
    }
}

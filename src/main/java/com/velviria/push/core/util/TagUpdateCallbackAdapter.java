/*
 * Adapts Umeng's tag-update callback to OperationCallback by forwarding the success flag
 * unchanged.
 */
package com.velviria.push.core.util;

import com.umeng.message.TagManager;

/**
 * 把友盟的标签更新结果交给 OperationCallback
 */
public final class TagUpdateCallbackAdapter implements TagManager.TCallBack {
    final TagCallbacks.OperationCallback callback;

    public TagUpdateCallbackAdapter(TagCallbacks.OperationCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onMessage(boolean isSuccess) {
        callback.onResult(isSuccess);
    }
}

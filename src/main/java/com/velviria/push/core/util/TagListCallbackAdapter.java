/*
 * Adapts Umeng's tag-list callback to ListCallback, passing the list straight through.
 */
package com.velviria.push.core.util;

import com.umeng.message.TagManager;

import java.util.List;

/**
 * 把友盟的标签列表结果交给 ListCallback；失败时交 null
 */
public final class TagListCallbackAdapter implements TagManager.TagListCallBack {
    final TagCallbacks.ListCallback callback;

    public TagListCallbackAdapter(TagCallbacks.ListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onMessage(boolean isSuccess, List<String> tags) {
        // A failed lookup reaches the callback as null, so callers must treat null as failure
        // rather than as an empty list.
        callback.onList(isSuccess ? tags : null);
    }
}

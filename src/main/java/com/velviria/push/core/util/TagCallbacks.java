/*
 * Groups two single-method callback interfaces for tag operations: one for a success flag and one
 * for a tag list.
 */
package com.velviria.push.core.util;

import java.util.List;

/**
 * 标签操作的回调
 */
public final class TagCallbacks {

    public interface OperationCallback {
        void onResult(boolean result);
    }

    public interface ListCallback {
        void onList(List<String> result);
    }
}

/*
 * A Handler bound to the given Looper that routes messages to the given Callback and keeps a
 * reference to its GuideManager.
 */
package oms.mmc.widget.graphics.guide;

import android.os.Handler;
import android.os.Looper;

/**
 * GuideManager线程上的Handler，消息交给callback处理
 */
final class GuideHandler extends Handler {
    final GuideManager manager;

    GuideHandler(GuideManager manager, Looper looper, Handler.Callback callback) {
        super(looper, callback);
        this.manager = manager;
    }
}

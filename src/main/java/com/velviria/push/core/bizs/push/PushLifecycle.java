/*
 * Contract for a push provider's lifecycle: PushManager calls initialize on every registered
 * implementation, then onStart, and addTags attaches tags to the device.
 */
package com.velviria.push.core.bizs.push;

import android.content.Context;

public interface PushLifecycle {

    /**
     * <p>前台开始时调用</p>
     */
    void onStart(Context context);

    /**
     * <p>添加对应的Tag信息</p>
     */
    void addTags(Context context,String[] tags);

    /**
     * <p>初始化参数，这里初始化push</p>
     */
    void initialize(Context context);

}

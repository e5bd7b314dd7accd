/*
 * Initializes the ShareSDK library with the given context.
 */
package com.velviria.core.share;

import android.content.Context;

import cn.sharesdk.framework.ShareSDK;

/**
 * 第三方平台（ShareSDK）初始化
 */
public final class ShareHelper {

    public static void init(Context context) {
        ShareSDK.initSDK(context);
    }
}

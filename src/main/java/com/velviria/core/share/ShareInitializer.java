/*
 * Stand-in for the share SDK's start-up (ShareSDK/WeChat sign-in and share services are not
 * rebuilt): it keeps the Application; the sharing itself is the host's IYunShiHandler's job.
 */
package com.velviria.core.share;

import android.app.Application;

public final class ShareInitializer {

    static Application application;

    private ShareInitializer() {
    }

    public static void init(Application app) {
        application = app;
    }
}

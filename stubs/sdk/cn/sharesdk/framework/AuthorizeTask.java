/*
 * Stand-in for ShareSDK (see ShareSDK): the answer of one authorisation.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

/**
 * Answers one showUser: grant is cleared first so it is used once, then cancel or completion is
 * reported.
 */
final class AuthorizeTask implements Runnable {

    final Platform platform;

    AuthorizeTask(Platform platform) {
        this.platform = platform;
    }

    @Override
    public void run() {
        PlatformDb grant = platform.grant;
        platform.grant = null;
        if (grant == null) {
            platform.listener.onCancel(platform, Platform.ACTION_USER_INFOR);
        } else {
            platform.db.values.putAll(grant.values);
            platform.listener.onComplete(platform, Platform.ACTION_USER_INFOR, new HashMap<String, Object>());
        }
    }
}

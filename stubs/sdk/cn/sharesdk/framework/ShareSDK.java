/*
 * Stand-in for ShareSDK (Mob): WeChat/QQ sign-in is not rebuilt. The platforms it hands out answer
 * every authorisation as cancelled, unless a test has given a platform the user to sign in
 * (Platform.grant).
 */
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class ShareSDK {

    private static final Map<String, Platform> platforms = new HashMap<String, Platform>();
    static Context context;

    public static void initSDK(Context context) {
        ShareSDK.context = context.getApplicationContext();
    }

    public static synchronized Platform getPlatform(String name) {
        Platform platform = platforms.get(name);
        if (platform == null) {
            platform = new Platform(name);
            platforms.put(name, platform);
        }
        return platform;
    }
}

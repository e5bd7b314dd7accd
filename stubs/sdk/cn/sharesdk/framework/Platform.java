/*
 * Stand-in for a ShareSDK platform (see ShareSDK): showUser answers on the main thread, as cancelled
 * unless a test has set grant, the account the user agrees to sign in with.
 */
package cn.sharesdk.framework;

import android.os.Handler;
import android.text.TextUtils;

public class Platform {

    /** The action code of showUser */
    public static final int ACTION_USER_INFOR = 8;

    private final String name;
    final PlatformDb db = new PlatformDb();
    PlatformActionListener listener;
    /** The account of the next authorisation; set only by a test, used once */
    public PlatformDb grant;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public boolean isAuthValid() {
        return !TextUtils.isEmpty(db.getToken());
    }

    /**
     * removeCookie is ignored; ShareSDK also clears web cookies when it is true.
     */
    public void removeAccount(boolean removeCookie) {
        db.values.clear();
    }

    /** The stand-in has no client or web authorisation to choose between. */
    public void SSOSetting(boolean disable) {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void showUser(String account) {
        new Handler(ShareSDK.context.getMainLooper()).post(new AuthorizeTask(this));
    }
}

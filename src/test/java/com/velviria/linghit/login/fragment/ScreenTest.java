/*
 * Shared base for the login screen tests. Before each test it starts the local server, clears the
 * singleton LoginSession and the recorded broadcasts, and after each test it clears the session
 * again. A subclass starts a screen through the app, then calls launch() to build
 * LoginDisplayActivity from the last started intent. It fills or reads views with type and text,
 * and requestCode clicks the code button and fetches the code the server issued.
 */
package com.velviria.linghit.login.fragment;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velviria.linghit.login.R;
import com.velviria.linghit.login.manager.LoginSession;
import com.velviria.linghit.login.ui.LoginDisplayActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import mmc.server.Accounts;
import mmc.server.Await;
import mmc.server.LocalServer;

import static org.robolectric.Shadows.shadowOf;

/** Common set-up of the login screens' tests: a signed-out session (APP wires the rest) and screen helpers. */
abstract class ScreenTest {

    Application app;
    LoginSession session;

    @Before
    public void setUp() throws Exception {
        LocalServer.start();
        app = RuntimeEnvironment.getApplication();
        session = LoginSession.getInstance();
        // Every test starts signed out, whatever an earlier test left in the singleton.
        session.clear(app);
        // Robolectric 的包管理器不从清单取应用图标：像设备一样，给它清单写的那个
        shadowOf(app.getPackageManager()).setApplicationIcon(app.getPackageName(), app.getDrawable(app.getApplicationInfo().icon));
        // 只看本测试的广播（APP 启动时恢复的用户会发出用户变更广播）
        shadowOf(app).clearBroadcastIntents();
    }

    @After
    public void tearDown() {
        session.clear(app);
    }

    /** The screen the last start asked for. */
    LoginDisplayActivity launch() {
        // Each call takes the next queued start request off the app's shadow, so one start can be
        // launched only once.
        return launch(shadowOf(app).getNextStartedActivity());
    }

    LoginDisplayActivity launch(Intent intent) {
        // setup() runs create, start, post-create, resume and visible, so the fragment's views
        // exist when this returns.
        return Robolectric.buildActivity(LoginDisplayActivity.class, intent).setup().get();
    }

    /** Asks for an SMS code and waits until it is sent (the countdown runs); answers the code. */
    static String requestCode(Activity activity, String phone) throws InterruptedException {
        TextView verify = activity.findViewById(R.id.linghit_login_virfy_number_btn);
        verify.performClick();
        // Waiting for the countdown label makes sure the request got through before the code is
        // looked up on the server.
        Await.until(() -> verify.getText().toString().startsWith("已发送("));
        return Accounts.codeFor(phone);
    }

    static void type(Activity activity, int id, String text) {
        type(activity.getWindow().getDecorView(), id, text);
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /**
     * Throws ClassCastException if the id names a view that is not an EditText, and
     * NullPointerException if root has no view with that id.
     */
    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    static String text(View root, int id) {
        // Fails the same way as type for an absent id or a view that is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}

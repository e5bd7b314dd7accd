/*
 * Checks that a session whose login time has aged counts as logged out. It also checks that
 * refreshTokenIfNeeded gets a new access token, saves it and leaves the old one rejected by the
 * server. The session is a singleton, so tearDown clears it for later tests.
 */
package com.velviria.linghit.login.manager;

import android.app.Application;

import com.velviria.linghit.login.http.LoginResponseParser;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mmc.server.Accounts;
import mmc.server.Await;
import mmc.server.LocalServer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginSessionTest {

    @After
    public void tearDown() {
        LoginSession.getInstance().clear(RuntimeEnvironment.getApplication());
    }

    @Test
    public void aStaleTokenIsRefreshedAtStart() throws Exception {
        LocalServer.start();
        Application app = RuntimeEnvironment.getApplication();
        LoginSession session = Accounts.signIn(app, Accounts.register(Accounts.newPhone(), "secret_1"));
        String old = session.getAccessToken();
        // 登录已过了一周
        JSONObject saved = new JSONObject(LoginSession.getSavedLoginKey(app));
        // 8 * 24 * 3600 * 1000L is 691,200,000 ms, eight days. The trailing L makes the product
        // long before it is subtracted.
        saved.put("login_time", System.currentTimeMillis() - 8 * 24 * 3600 * 1000L);
        // Only the in-memory token is replaced with the aged copy. The saved login key keeps its
        // old time until the refresh saves a new one.
        session.token = LoginResponseParser.parseTokenModel(saved.toString());
        assertFalse(session.isLoggedIn());

        session.refreshTokenIfNeeded(app);
        // Polls because the new token need not be in place when refreshTokenIfNeeded returns.
        Await.until(() -> !old.equals(session.getAccessToken()));
        assertTrue(session.isLoggedIn());
        assertTrue(LoginSession.getSavedLoginKey(app).contains(session.getAccessToken()));
        // The old token must now fail on the server, not just be replaced locally.
        assertTrue(Accounts.call("GET", "/v3/profile?access_token=" + old, "").startsWith("HTTP 401"));
    }
}

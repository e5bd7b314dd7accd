/*
 * Reads the login state through the user content provider, which answers with strings from
 * getType. user/1 carries the token and user/2 the user. Both URIs answer null while signed out.
 * After a sign-in they hold the token and the user, and user/2 equals the saved login user string.
 * Clearing the session empties user/2 again.
 */
package com.velviria.linghit.login.provider;

import android.app.Application;
import android.content.ContentResolver;
import android.net.Uri;

import com.velviria.linghit.login.manager.LoginSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mmc.server.Accounts;
import mmc.server.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LinghitUserProviderTest {

    @Test
    public void answersTheSavedTokenAndUserOnlyWhileLoggedIn() throws Exception {
        LocalServer.start();
        Application app = RuntimeEnvironment.getApplication();
        ContentResolver resolver = app.getContentResolver();
        Uri token = Uri.parse("content://mmc.base.login.user.provider/user/1");
        Uri user = Uri.parse("content://mmc.base.login.user.provider/user/2");
        // Clears the session first so the null check does not depend on what an earlier test left
        // saved.
        LoginSession.getInstance().clear(app);
        assertNull(resolver.getType(token));

        String phone = Accounts.newPhone();
        LoginSession session = Accounts.signIn(app, Accounts.register(phone, "secret_1"));
        assertTrue(resolver.getType(token).contains(session.getAccessToken()));
        assertTrue(resolver.getType(user).contains(phone));
        // user/2 must return exactly the saved login user string, not a copy rebuilt from other
        // fields.
        assertEquals(LoginSession.getSavedLoginUser(app), resolver.getType(user));

        session.clear(app);
        assertNull(resolver.getType(user));
    }
}

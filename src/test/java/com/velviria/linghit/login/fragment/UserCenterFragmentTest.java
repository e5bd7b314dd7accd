/*
 * Checks the user center header in both login states, each on a newly started screen. When signed
 * out, the header shows the tip, hides the name and opens the login screen when tapped. After a
 * sign-in through the server's /v3/login/wechat call, it hides the tip, shows the nickname and
 * opens the profile screen when tapped.
 */
package com.velviria.linghit.login.fragment;

import android.view.View;

import com.velviria.linghit.login.R;
import com.velviria.linghit.login.ui.LoginDisplayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mmc.server.Accounts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserCenterFragmentTest extends ScreenTest {

    @Test
    public void headerShowsTheTipsLoggedOutAndTheNicknameLoggedIn() throws Exception {
        LoginDisplayActivity.start(app, UserCenterFragment.class);
        LoginDisplayActivity activity = launch();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linghit_user_center_tip).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.linghit_user_center_name).getVisibility());
        activity.findViewById(R.id.linghit_user_center_login_layout).performClick();
        // The login screen is identified only by the fragment class carried in the started
        // intent's extra.
        assertEquals(LoginFragment.class, shadowOf(app).getNextStartedActivity().getSerializableExtra("display_fragment_clazz"));

        // The open_id is built from Accounts.newPhone(), and the nickname sent here is the text
        // the header must show.
        Accounts.signIn(app, Accounts.call("POST", "/v3/login/wechat", "open_id=wx-" + Accounts.newPhone() + "&token=t&nickname=小明"));
        LoginDisplayActivity.start(app, UserCenterFragment.class);
        activity = launch();
        assertEquals(View.GONE, activity.findViewById(R.id.linghit_user_center_tip).getVisibility());
        assertEquals("小明", text(activity, R.id.linghit_user_center_name));
        activity.findViewById(R.id.linghit_user_center_login_layout).performClick();
        assertEquals(ProfileFragment.class, shadowOf(app).getNextStartedActivity().getSerializableExtra("display_fragment_clazz"));
    }
}

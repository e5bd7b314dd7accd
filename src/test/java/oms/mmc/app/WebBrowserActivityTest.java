/*
 * Tests the web browser screen. The first test starts it through its static start method, then
 * replays the recorded intent to build the activity. It checks the title, the loaded URL, the user
 * agent, the mixed-content mode, and the error-then-reload flow, driven by calling the WebView's
 * client directly. The second test adds the browser fragment with null params and checks that the
 * host activity finishes.
 */
package oms.mmc.app;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import oms.mmc.R;
import oms.mmc.app.fragment.WebBrowserFragment;
import oms.mmc.web.WebIntentParams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebBrowserActivityTest {

    @Test
    public void opensPageAndReloadsAfterLoadError() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        WebIntentParams params = new WebIntentParams();
        params.url = "https://h5.example/page?id=1";
        params.title = "测算结果";
        params.channel = "app_channel";
        params.appKey = "key1";
        WebBrowserActivity.start(caller, params);

        // start only records an intent on the caller; building the activity from it gives the
        // browser the same params.
        Intent intent = shadowOf(caller).getNextStartedActivity();
        WebBrowserActivity activity = Robolectric.buildActivity(WebBrowserActivity.class, intent).setup().get();
        assertEquals("测算结果", activity.getTopBarView().getTopTextView().getText().toString());

        // The WebView is the first child of the web container.
        WebView webView = (WebView) ((ViewGroup) activity.findViewById(R.id.web_container)).getChildAt(0);
        ShadowWebView shadow = shadowOf(webView);
        // The URL already has a query, so the channel is appended with "&":
        // "?id=1&channel=app_channel".
        assertEquals("https://h5.example/page?id=1&channel=app_channel", shadow.getLastLoadedUrl());
        // The app key key1 appears in the user agent after "linghit".
        assertTrue(webView.getSettings().getUserAgentString().contains(" linghit key1 cn/1.0 {lang/1}"));
        assertTrue(webView.getSettings().getUserAgentString().endsWith("{lang/1}{zxcs_method/100}"));
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, webView.getSettings().getMixedContentMode());

        // Calling the installed client directly simulates a failed load without any network.
        shadow.getWebViewClient().onReceivedError(webView, -2, "net error", params.url);
        View reload = activity.findViewById(R.id.web_reload_layout);
        // On error the reload layout is shown and the WebView is hidden.
        assertEquals(View.VISIBLE, reload.getVisibility());
        assertEquals(View.GONE, webView.getVisibility());

        reload.performClick();
        // One click on the reload layout calls reload on the WebView once.
        assertEquals(1, shadow.getReloadInvocations());
    }

    @Test
    public void fragmentWithoutParamsClosesItsScreen() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, WebBrowserFragment.newInstance(null)).commitNow();
        // With null params the fragment finishes its host activity.
        assertTrue(host.isFinishing());
    }
}

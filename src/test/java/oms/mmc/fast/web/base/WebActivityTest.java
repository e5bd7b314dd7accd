/*
 * Opens WebActivity with a WebIntentParams url and checks its title and that the url is loaded
 * into the WebView placed in the web container. It then checks the top bar's left button: it goes
 * back while the page has history, and otherwise asks for confirmation before finishing the
 * activity.
 */
package oms.mmc.fast.web.base;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import oms.mmc.R;
import oms.mmc.web.WebIntentParams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @Test
    public void backButtonGoesBackInThePageThenAsksBeforeClosing() {
        WebIntentParams params = new WebIntentParams();
        params.url = "https://h5.yscy.example/ask";
        // WebActivity reads its params from this extra key, and the url set above is what the
        // WebView is expected to load.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("com_velviria_web_intent_params", params);
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        assertEquals("易起问", activity.getTopBarView().getTopTextView().getText().toString());
        // The WebView is looked up by position, as the first child of the web container.
        WebView webView = (WebView) ((ViewGroup) activity.findViewById(R.id.web_container)).getChildAt(0);
        assertEquals("https://h5.yscy.example/ask", shadowOf(webView).getLastLoadedUrl());

        // Two pushed history entries give the page somewhere to go back to. The first click should
        // therefore call goBack once and show no dialog.
        shadowOf(webView).pushEntryToHistory("https://h5.yscy.example/ask");
        shadowOf(webView).pushEntryToHistory("https://h5.yscy.example/ask/2");
        activity.getTopBarView().getLeftButton().performClick();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // After one step back there is no earlier entry, so this click is expected to open the
        // exit confirmation instead of going back again.
        activity.getTopBarView().getLeftButton().performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否退出该网页？", shadowOf(dialog).getMessage().toString());
        // Confirming with the positive button finishes the activity; idling lets the work queued
        // by the click run first.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}

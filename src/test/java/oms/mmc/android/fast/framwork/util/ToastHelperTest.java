/*
 * Checks that a toast requested on a worker thread is shown through the main thread. The worker is
 * joined, then Await runs the main looper until Robolectric records a toast. The toast text has
 * the bold tags removed.
 */
package oms.mmc.android.fast.framwork.util;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import mmc.server.Await;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ToastHelperTest {

    @Test
    public void toastFromWorkerThreadShowsOnMainThread() throws Exception {
        ToastHelper helper = new ToastHelper(Robolectric.buildActivity(Activity.class).setup().get());
        Thread worker = new Thread(() -> helper.toast("<b>已保存</b>"));
        worker.start();
        worker.join();
        Await.until(() -> ShadowToast.getLatestToast() != null);
        assertEquals("已保存", ShadowToast.getTextOfLatestToast());
    }
}

/*
 * Checks the wait dialog controller that WaitDialogControllerFactory builds for an activity. It
 * covers showing the dialog with a message, hiding it from a worker thread, showing it again, and
 * its dismissal when the host activity is destroyed. It also checks that cancelling a dialog
 * marked not cancelable finishes the activity. Robolectric runs queued main-thread work only when
 * the main looper is idled, so steps that may hop threads are followed by an idle before
 * asserting.
 */
package oms.mmc.factory.wait.controller;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import oms.mmc.factory.wait.api.WaitDialogController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WaitDialogControllerFactoryTest {

    @Test
    public void showsMessageHidesAndGoesAwayWithItsActivity() throws Exception {
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = host.get();
        WaitDialogController<Dialog> controller = new WaitDialogControllerFactory().madeWaitDialogController(activity).getController();

        controller.showWaitDialog(activity, "请稍候…", true);
        // This ProgressDialog instance is kept for the later checks, so the reshow below is
        // expected to reuse the same dialog.
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("请稍候…", shadowOf(dialog).getMessage().toString());

        // 在工作线程关闭，对话框在主线程关闭
        Thread worker = new Thread(controller::hideWaitDialog);
        worker.start();
        // join makes sure hideWaitDialog has run on the worker before the looper is idled. Idling
        // then runs the close it handed to the main thread.
        worker.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());

        // The overload without a message reopens the dialog, which is checked only after idling
        // the main looper.
        controller.showWaitDialog(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());
        // Destroying the host without an explicit hide must close the dialog, so a showing dialog
        // does not outlive its activity.
        host.pause().stop().destroy();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void cancellingADialogThatMayNotBeCancelledFinishesItsActivity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WaitDialogController<Dialog> controller = new WaitDialogControllerFactory().madeWaitDialogController(activity).getController();

        controller.showWaitDialog(activity, "请稍候…", true);
        // With the flag true, cancelling only closes the dialog and the activity keeps running.
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());

        // With the flag false, cancelling the dialog is expected to finish the activity.
        controller.showWaitDialog(activity, "请稍候…", false);
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}

/*
 * Tests UpdateChecker, a singleton shared by the whole test process, through its dialog and
 * download paths. The cases cover dialog text and close counting, a dialog-mode download ending in
 * an install notification and install intent, an automatic download from an online-data record, a
 * missing file, and cancelling a stalled progress-dialog download. setUp fills the dialog fields
 * and clears the recorded analytics events, and tearDown restores the flags the tests change.
 * Downloads are awaited through the checker's downloading flag.
 */
package oms.mmc.version.update;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;

import mmc.server.Await;
import mmc.server.LocalServer;
import oms.mmc.util.PreferenceUtils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckerTest {

    Activity activity;
    UpdateChecker checker;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        checker = UpdateChecker.getInstance();
        checker.dialogTitle = "发现新版本";
        // Holds a literal backslash-n. The dialog shows it as a line break and drops the space
        // before it.
        checker.updateMessage = "修复问题 \\n提升速度";
        checker.versionName = "2.0";
        // Events pile up across tests, so clearing them makes index 0 the dialog's own event.
        MobclickAgent.EVENTS.clear();
    }

    /** 单例在整个测试进程里共用：改过的字段还原成默认值 */
    @After
    public void tearDown() {
        // Restoring these stops one test's install flag, forced install or progress mode from
        // carrying into the next.
        checker.installFlag = 1;
        checker.forceInstall = false;
        checker.updateMode = UpdateChecker.UPDATE_DIALOG;
    }

    private TextView text(Dialog dialog, int id) {
        return (TextView) dialog.findViewById(id);
    }

    @Test
    public void dialogShowsFieldsAndCloseCounts() {
        checker.showDialog(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("发现新版本", text(dialog, R.id.tv_update_title).getText().toString());
        assertEquals("修复问题\n提升速度", text(dialog, R.id.tv_update_message).getText().toString());
        assertEquals("立即更新", text(dialog, R.id.tv_update_update).getText().toString());
        assertEquals("mmc_update_version:弹出更新对话框", MobclickAgent.EVENTS.get(0));

        dialog.findViewById(R.id.iv_update_close).performClick();
        assertFalse(dialog.isShowing());
        // Each close adds one to SP_CLOSE_TIME and stores the shown version: 1 after the first
        // close, 2 after the second.
        assertEquals(1, SpUtils.get(activity, "SP_CLOSE_TIME", 0));
        assertEquals("2.0", SpUtils.get(activity, "SP_VERSION", ""));
        checker.showDialog(activity);
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_update_close).performClick();
        assertEquals(2, SpUtils.get(activity, "SP_CLOSE_TIME", 0));

        // installFlag 0 switches the button from the update label to the install label.
        checker.installFlag = 0;
        checker.showDialog(activity);
        assertEquals("立即安装", text(ShadowDialog.getLatestDialog(), R.id.tv_update_update).getText().toString());
    }

    @Test
    public void downloadInDialogModeEndsWithInstallNotification() throws Exception {
        // Fills 50000 bytes with a repeating 0 to 255 pattern, so a dropped or reordered chunk
        // changes the comparison.
        byte[] apk = new byte[50000];
        for (int i = 0; i < apk.length; i++) {
            apk[i] = (byte) i;
        }
        LocalServer.FILES_DIR.mkdirs();
        Files.write(new File(LocalServer.FILES_DIR, "yscy.apk").toPath(), apk);
        // The returned base address serves files from FILES_DIR under /files.
        checker.downloadUrl = LocalServer.start() + "/files/yscy.apk";
        checker.fileName = "yscy.apk";

        checker.showDialog(activity);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_update_update).performClick();
        Await.until(() -> !checker.downloading);

        assertArrayEquals(apk, Files.readAllBytes(new File(checker.downloadDir, "yscy.apk").toPath()));
        NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(nm).getNotification(10086);
        assertEquals("下载完成", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("点击安装", notification.extras.getString(Notification.EXTRA_TEXT));
        // The finished download also starts an install intent with the APK MIME type.
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(MobclickAgent.EVENTS.contains("mmc_update_version:下载apk成功"));
    }

    @Test
    public void autoModeRecordDownloadsFirstThenOffersTheInstall() throws Exception {
        byte[] apk = "yscy 9.0".getBytes("UTF-8");
        LocalServer.FILES_DIR.mkdirs();
        Files.write(new File(LocalServer.FILES_DIR, "yscy9.apk").toPath(), apk);
        LocalServer.start();
        // 在线参数里的更新记录：后台下载完成自动提示安装
        PreferenceUtils.putValue(activity, "onlineData", "{\"update_version\":{\"versionCode\":9,\"title\":\"发现新版本\","
                + "\"url\":\"https://download.yscy.example/files/yscy9.apk\",\"fileName\":\"yscy9.apk\",\"mode\":1}}");
        // Running the task directly reads the stored record. Mode 1 downloads without a dialog
        // first, and the install dialog appears only after the file is written.
        new UpdateCheckTask(VersionUpdater.getInstance(), activity, "3001").run();
        assertNull(ShadowDialog.getLatestDialog());
        Await.until(() -> !checker.downloading);

        File file = new File(checker.downloadDir, "yscy9.apk");
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("立即安装", text(dialog, R.id.tv_update_update).getText().toString());
        dialog.findViewById(R.id.tv_update_update).performClick();
        // Installing points at the downloaded file through a file Uri.
        assertEquals(Uri.fromFile(file), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void missingFileFailsTheDownload() throws Exception {
        checker.downloadUrl = LocalServer.start() + "/files/none.apk";
        checker.fileName = "none.apk";
        checker.showDialog(activity);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_update_update).performClick();
        Await.until(() -> !checker.downloading);

        // A failed download leaves no file behind and records the failure event.
        assertFalse(new File(checker.downloadDir, "none.apk").exists());
        assertTrue(MobclickAgent.EVENTS.contains("mmc_update_version:下载apk失败"));
    }

    @Test
    public void progressDialogCancelStopsDownload() throws Exception {
        // 一个只接受连接、从不应答的端口（不经 mmc.server）：下载一直挂起，直到被取消
        System.clearProperty("mmc.server");
        // Port 0 picks a free port. The socket accepts connections but never answers, so the
        // download hangs until it is cancelled, and try-with-resources closes the socket
        // afterwards.
        try (ServerSocket silent = new ServerSocket(0)) {
            checker.downloadUrl = "http://127.0.0.1:" + silent.getLocalPort() + "/yscy.apk";
            checker.updateMode = UpdateChecker.UPDATE_PROGRESS_DIALOG;
            checker.showDialog(activity);
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_update_update).performClick();

            ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
            assertTrue(progress.isShowing());
            assertEquals("取消", progress.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
            // The positive button is labelled cancel. Clicking it must end the download, close the
            // progress dialog and record the failure event.
            progress.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Await.until(() -> !checker.downloading);
            assertFalse(progress.isShowing());
            assertTrue(MobclickAgent.EVENTS.toString(), MobclickAgent.EVENTS.contains("mmc_update_version:下载apk失败"));
        } finally {
            // Starts the local server again in finally, whatever the outcome, for later tests that
            // use it.
            LocalServer.start();
        }
    }
}

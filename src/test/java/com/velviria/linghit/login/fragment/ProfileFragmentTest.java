/*
 * Exercises the profile screen of a freshly registered, signed-in account. The tests cover editing
 * the nickname, a lunar birthday, gender, job and marriage, and picking and cropping an avatar.
 * They also cover the crop screen with no picture, logout, and a denied camera permission. Changes
 * are checked both on screen and in the account server's profile response for the session token,
 * and asynchronous saves are awaited with Await.
 */
package com.velviria.linghit.login.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import com.mob.tools.gui.AsyncImageView;
import com.velviria.linghit.login.R;
import com.velviria.linghit.login.ui.LoginDisplayActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Calendar;

import javax.imageio.ImageIO;

import mmc.server.Accounts;
import mmc.server.Await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfileFragmentTest extends ScreenTest {

    /**
     * Registers and signs in a new account before opening the profile, so each test starts logged
     * in with an empty profile.
     */
    LoginDisplayActivity openProfile() throws Exception {
        Accounts.signIn(app, Accounts.register(Accounts.newPhone(), "secret_1"));
        session.loginAction.openProfile(app, false);
        return launch();
    }

    /**
     * Returns the right-hand value text of the given profile row.
     */
    static String row(Activity activity, int row) {
        return text(activity.findViewById(row), R.id.linghit_profile_right_content_tv);
    }

    /** Turns the picker as a scroll does: setValue alone does not call the view's listener. */
    static void scroll(View content, int id, int value) {
        NumberPicker picker = content.findViewById(id);
        // The old value is captured before setValue so the listener receives the real previous
        // value.
        int old = picker.getValue();
        picker.setValue(value);
        NumberPicker.OnValueChangeListener listener = shadowOf(picker).getOnValueChangeListener();
        // Pickers without a listener are only set, with nothing to notify.
        if (listener != null) {
            listener.onValueChange(picker, old, value);
        }
    }

    /** Picks the item of the single-choice dialog the row opens. */
    static void choose(Activity activity, int row, int item) {
        activity.findViewById(row).performClick();
        // The row is expected to open an AlertDialog with a list, and the item index is also
        // passed as its position and id.
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        list.performItemClick(list.getAdapter().getView(item, null, list), item, item);
    }

    @Test
    public void editedNicknameLunarBirthdayGenderJobAndMarriageAreSavedAndShown() throws Exception {
        LoginDisplayActivity activity = openProfile();
        // A blank profile shows placeholder text in the nickname and birthday rows.
        assertEquals("点击填写昵称", text(activity, R.id.linghit_profile_nick_name_tv));
        assertEquals("点击选择", row(activity, R.id.linghit_profile_birthday_layout));

        activity.findViewById(R.id.linghit_profile_nick_name_layout).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The nickname field lives in the dialog's window, so it is typed through the dialog's
        // decor view.
        type(dialog.getWindow().getDecorView(), R.id.linghit_profile_nick_name_et, "小红");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Await.until(() -> "小红".equals(text(activity, R.id.linghit_profile_nick_name_tv)));

        // 农历一九九〇年七月三十 8 时，即公历 1990-09-18；这年有闰五月，七月排在第 8 项，而一九八九年的第 8 项是八月
        activity.findViewById(R.id.linghit_profile_birthday_layout).performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        View picker = popup.getContentView();
        // Switches the picker to lunar mode; the year is scrolled before the month because the
        // month items depend on the year.
        picker.findViewById(oms.mmc.R.id.oms_mmc_lunar_lunar_btn).performClick();
        scroll(picker, oms.mmc.R.id.oms_mmc_lunar_year_picker, 1990);
        scroll(picker, oms.mmc.R.id.oms_mmc_lunar_month_picker, 7);
        scroll(picker, oms.mmc.R.id.oms_mmc_lunar_day_picker, 30);
        scroll(picker, oms.mmc.R.id.oms_mmc_lunar_hour_picker, 8);
        picker.findViewById(oms.mmc.R.id.oms_mmc_lunar_confirm_btn).performClick();
        // The row shows the Gregorian date of the lunar choice, with the hour.
        Await.until(() -> "1990-09-18 08时".equals(row(activity, R.id.linghit_profile_birthday_layout)));

        choose(activity, R.id.linghit_profile_sex_layout, 1);
        Await.until(() -> "男".equals(row(activity, R.id.linghit_profile_sex_layout)));
        // Work item 2 shows 自由职业 on screen but is stored as job 3, and the session's work status
        // also reads 3.
        choose(activity, R.id.linghit_profile_work_layout, 2);
        Await.until(() -> "自由职业".equals(row(activity, R.id.linghit_profile_work_layout)));
        choose(activity, R.id.linghit_profile_marry_layout, 1);
        Await.until(() -> "已婚".equals(row(activity, R.id.linghit_profile_marry_layout)));

        JSONObject saved = new JSONObject(Accounts.call("GET", "/v3/profile?access_token=" + session.getAccessToken(), ""));
        Calendar birthday = Calendar.getInstance();
        // The server stores the birthday in seconds, so it is multiplied by 1000 and read in the
        // JVM's default time zone.
        birthday.setTimeInMillis(saved.getLong("birthday") * 1000);
        // Calendar.MONTH counts from 0, so September reads as 8. The expected values in order are
        // nickname, year 1990, month index 8, day 18, hour 8, gender 1, job 3 and marriage 1.
        assertEquals("小红 1990 8 18 8 1 3 1", saved.getString("nickname") + " " + birthday.get(Calendar.YEAR) + " "
                + birthday.get(Calendar.MONTH) + " " + birthday.get(Calendar.DAY_OF_MONTH) + " " + birthday.get(Calendar.HOUR_OF_DAY)
                + " " + saved.getInt("gender") + " " + saved.getInt("job") + " " + saved.getInt("marriage"));
        assertEquals("小红", session.userInfo.getNickName());
        assertEquals(3, session.userInfo.getWorkStatus());
    }

    @Test
    public void aPickedImageIsCroppedSquareUploadedAndShown() throws Exception {
        // Storage permission is granted up front so the gallery pick is not stopped by a
        // permission request.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LoginDisplayActivity activity = openProfile();
        activity.findViewById(R.id.linghit_profile_icon_layout).performClick();
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Item 1 of the avatar menu starts a content pick, as the ACTION_GET_CONTENT check
        // confirms.
        items.performItemClick(items.getAdapter().getView(1, null, items), 1, 1);
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());

        File picture = new File(app.getCacheDir(), "picked.png");
        // A real PNG file is written so the crop screen has a decodable picture.
        ImageIO.write(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "png", picture);
        // Returning the file URI as the pick result makes the profile start the crop screen for a
        // result.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        LoginDisplayActivity cropper = launch(crop.intent);
        cropper.findViewById(R.id.linghit_login_crop_done_btn).performClick();
        assertTrue(cropper.isFinishing());

        // Passing the cropper's result back to the profile triggers the upload.
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());
        // Waits until the session's avatar points at the uploaded file path returned by the
        // server.
        Await.until(() -> session.userInfo.getAvatar().startsWith("https://api.user.example/files/avatar-"));
        AsyncImageView icon = activity.findViewById(R.id.linghit_profile_icon_iv);
        // 300×200 的图裁成 200×200
        Bitmap shown = ((BitmapDrawable) icon.getDrawable()).getBitmap();
        assertEquals(200, shown.getWidth());
        assertEquals(200, shown.getHeight());
        assertEquals(session.userInfo.getAvatar(),
                new JSONObject(Accounts.call("GET", "/v3/profile?access_token=" + session.getAccessToken(), "")).getString("avatar"));
    }

    @Test
    public void theCropScreenWithNoDecodedPictureStaysOpenOnRotateAndDone() throws Exception {
        LoginDisplayActivity activity = openProfile();
        // Points the crop screen at a file that was never written, so it has no decoded picture.
        session.loginAction.openImageCrop(activity, new File(app.getCacheDir(), "missing.jpg").getPath());
        LoginDisplayActivity cropper = launch(shadowOf(activity).getNextStartedActivityForResult().intent);
        cropper.findViewById(R.id.linghit_login_crop_rotate_btn).performClick();
        cropper.findViewById(R.id.linghit_login_crop_done_btn).performClick();
        // Neither rotate nor done closes the crop screen when there is no picture.
        assertFalse(cropper.isFinishing());
    }

    @Test
    public void logoutTellsTheServerBroadcastsAndEmptiesTheSession() throws Exception {
        LoginDisplayActivity activity = openProfile();
        String token = session.getAccessToken();
        activity.findViewById(R.id.linghit_profile_quit_btn).performClick();
        // The screen closes and the session token is cleared right away, without waiting for the
        // server.
        assertTrue(activity.isFinishing());
        assertNull(session.getAccessToken());
        assertEquals("", session.getSavedLoginKey(app));
        // The first broadcast carries type 2, where a login carries 1.
        assertEquals(2, shadowOf(app).getBroadcastIntents().get(0).getIntExtra("linghit_login_type", 0));
        // The server may revoke the old token later, so the test polls until that token gets an
        // HTTP 401; any failed call counts as not yet.
        Await.until(() -> {
            try {
                return Accounts.call("GET", "/v3/profile?access_token=" + token, "").startsWith("HTTP 401");
            } catch (Exception e) {
                return false;
            }
        });
    }

    @Test
    public void aDeniedPermissionExplainsWhyAndLeadsToTheSettings() throws Exception {
        LoginDisplayActivity activity = openProfile();
        activity.findViewById(R.id.linghit_profile_icon_layout).performClick();
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Item 0 of the avatar menu asks for the camera permission.
        items.performItemClick(items.getAdapter().getView(0, null, items), 0, 0);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        // Clears earlier started activities so the settings intent is the next one found.
        shadowOf(activity).clearNextStartedActivities();
        // Calls onRequestPermissionsResult directly with DENIED to act as a user who refuses the
        // permission.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});

        assertEquals("需要相机和存储权限才能更换头像", ShadowToast.getTextOfLatestToast());
        android.app.AlertDialog explain = ShadowAlertDialog.getLatestAlertDialog();
        // The explanation dialog shows the same text as the toast in its content view.
        assertEquals("需要相机和存储权限才能更换头像", text(explain.getWindow().getDecorView(), oms.mmc.permissionshelper.R.id.content));
        explain.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets queued main-thread work run so the settings screen has been started before it is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }
}

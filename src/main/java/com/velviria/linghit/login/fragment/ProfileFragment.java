/*
 * Shows and edits the signed-in user's profile: avatar, nickname, birthday, gender, work,
 * marriage, phone and password rows, plus a bottom button. onViewCreated binds the rows, shows any
 * cached session user through onUserInfo and may call autoLogin, which delivers fresh data to the
 * same callback. Taps open dialogs, a lunar date popup or other screens through the session's
 * LoginAction, and edits go through saveUserInfo, which queues an analytics event and sends the
 * update. Avatar changes flow from onActivityResult (gallery, camera, crop) into onResult, which
 * uploads the image. In edit mode, leaving is blocked until ProfileUtils reports the profile
 * complete.
 */
package com.velviria.linghit.login.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velviria.analytics.DataCollector;
import com.velviria.analytics.event.UserInfoEvent;
import com.velviria.analytics.util.DeviceInfo;
import com.velviria.analytics.sdk.util.LocationPreferences;
import com.velviria.linghit.login.R;
import com.velviria.linghit.login.account.AvatarUploader;
import com.velviria.linghit.login.account.ImagePicker;
import com.velviria.linghit.login.account.LoginHelper;
import com.velviria.linghit.login.account.ModifyUserInfoCallback;
import com.velviria.linghit.login.account.PermissionClickListener;
import com.velviria.linghit.login.account.ProfileUtils;
import com.velviria.linghit.login.base.BaseLoginFragment;
import com.velviria.linghit.login.base.ToastHelper;
import com.velviria.linghit.login.http.LinghitUserInFo;
import com.velviria.linghit.login.http.LoginApi;
import com.velviria.linghit.login.manager.LoginAction;
import com.velviria.linghit.login.manager.LoginSession;
import com.velviria.linghit.login.view.EditNickNameView;
import com.mob.tools.gui.AsyncImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

import oms.mmc.permissionshelper.PermissionDialog;
import oms.mmc.permissionshelper.PermissionDialogListener;
import oms.mmc.permissionshelper.PermissionListener;
import oms.mmc.permissionshelper.PermissionsHelper;
import oms.mmc.util.AppUtils;
import oms.mmc.widget.LunarDateTimePopup;
import oms.mmc.widget.LunarDateTimeView;

/**
 * 完善个人信息的页面
 */
public class ProfileFragment extends BaseLoginFragment implements View.OnClickListener, ImagePicker.PickerCallback, LoginHelper.UserInfoCallback, LunarDateTimeView.OnDateTimeSetListener {

    /**
     * View references are assigned in onViewCreated. Most rows share the same title and content
     * ids, so each TextView is looked up inside its own row layout rather than in the whole view.
     */
    protected LinearLayout iconLayout;
    protected AsyncImageView iconView;
    protected View nickNameLayout;
    protected TextView nickTitleView;
    protected TextView nickNameView;
    protected View birthdayLayout;
    protected TextView birthdayTitleView;
    protected TextView birthdayView;
    protected View genderLayout;
    protected TextView genderTitleView;
    protected TextView genderView;
    protected View workLayout;
    protected TextView workTitleView;
    protected TextView workView;
    protected View marriageLayout;
    protected TextView marriageTitleView;
    protected TextView marriageView;
    protected View phoneLayout;
    protected TextView phoneTitleView;
    protected TextView phoneView;
    protected View passwordLayout;
    protected TextView passwordTitleView;
    protected TextView passwordView;
    protected Button quitButton;

    /**
     * Lunar date and time picker built in onViewCreated with this fragment as listener, so a
     * chosen date arrives in onDateTimeSet.
     */
    protected LunarDateTimePopup popupWindow;

    /**
     * Hour suffix appended after the formatted "yyyy-MM-dd HH" birthday text.
     */
    protected String hourText;

    /**
     * Set by onUserInfo only when it gets non-null data; until then onClick ignores every tap and
     * the edit methods have nothing to write into.
     */
    protected LinghitUserInFo userInfo;
    /**
     * Read from the "ext_data" boolean argument; it picks the title, the button text, the
     * required-field hints and whether exitPage checks completeness.
     */
    protected boolean editMode;

    /**
     * Built in onCreate with this fragment as both host and callback, so the crop result handled
     * in onActivityResult reaches onResult.
     */
    protected ImagePicker photoHelper; // 图片选择器
    /**
     * Taken from the session in onViewCreated and may be null; callers that use it check it first.
     */
    protected LoginAction profileListener;
    /**
     * Created in onCreate before onViewCreated uses it for autoLogin, and later shows progress
     * dialogs for uploads and profile saves.
     */
    protected LoginHelper loadingHelper;

    /**
     * 创建内容View
     */
    @Override
    public final View createContentView(LayoutInflater inflater, ViewGroup container) {
        // Inflated without attaching to the container; the base class decides where the view goes.
        return inflater.inflate(R.layout.linghit_profile_frag, container, false);
    }

    // 构建“必填”提示的字符串
    private SpannableStringBuilder buildHintText(int id, String suffix) {
        // Builds the title text followed by a suffix, with only the suffix drawn in red. For
        // example, a title plus "(必填)" gives a span from length-4 to length, which covers the four
        // suffix characters.
        String s = getString(id);
        SpannableStringBuilder sb = new SpannableStringBuilder(s);
        sb.append(suffix);
        ForegroundColorSpan span = new ForegroundColorSpan(Color.RED);
        sb.setSpan(span, sb.length() - suffix.length(), sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sb;
    }

    /**
     * 显示用户信息
     *
     * @param userInfo user info
     */
    @Override
    public final void onUserInfo(LinghitUserInFo userInfo) {
        // A null argument leaves every view and the stored userInfo unchanged; saveUserInfo relies
        // on this when it has no access token.
        if (userInfo != null) {
            this.userInfo = userInfo;
            String avatar = userInfo.getAvatar();
            if (!TextUtils.isEmpty(avatar)) {
                // The default avatar drawable is used both while loading and on error; an empty
                // avatar URL keeps whatever image is already shown.
                iconView.execute(avatar, R.drawable.linghit_login_user_img, R.drawable.linghit_login_user_img);
            }

            // 昵称
            if (!TextUtils.isEmpty(userInfo.getNickName())) {
                nickNameView.setText(userInfo.getNickName());
            } else {
                // The red required mark is shown only in edit mode; in view mode an empty nickname
                // just gets the placeholder text.
                if (editMode) {
                    nickTitleView.setText(buildHintText(R.string.linghit_profile_avatar_text2, "(必填)"));
                }

                nickNameView.setText("点击填写昵称");
            }

            // 手机号
            final String phone = userInfo.getPhone();
            if (!ProfileUtils.isEmptyValue(phone)) {
                String star = "XXXX";
                // Keeps the first three and the last four characters and replaces the middle with
                // the star text, e.g. "12345678901" becomes "123XXXX8901".
                String phoneText = phone.substring(0, 3) + star + phone.substring(phone.length() - 4);
                phoneView.setText(phoneText);
            } else {
                // With no phone the content switches to the profile content color and shows the
                // phone hint string instead of a number.
                final int colorId = getResources().getColor(R.color.linghit_login_profile_content_color);
                phoneView.setTextColor(colorId);
                phoneView.setText(R.string.linghit_login_hint_phone_9);
            }

            // 生日
            long birthday = userInfo.getBirthday();
            // Formatted before the zero check, but the result is only shown when the birthday is
            // set; 0 means no birthday.
            String timeText = ProfileUtils.formatTime(birthday, userInfo.getTimezone(), "yyyy-MM-dd HH");
            if (birthday != 0) {
                timeText = timeText + hourText;
                birthdayView.setText(timeText);
            } else {
                if (editMode) {
                    birthdayTitleView.setText(buildHintText(R.string.linghit_profile_avatar_text3, "(必选)"));
                }

                birthdayView.setText("点击选择");
            }

            // 性别
            int sex = userInfo.getGender();
            // Gender value 2 means unset here; other values index the sex array directly, so 0 and
            // 1 map to its first two entries.
            if (sex != 2) {
                String[] sexArray = getResources().getStringArray(R.array.linghit_login_sex_array);
                genderView.setText(sexArray[sex]);
            } else {
                if (editMode) {
                    genderTitleView.setText(buildHintText(R.string.linghit_profile_avatar_text4, "(必选)"));
                }

                genderView.setText("点击选择");
            }

            // 职业
            int work = userInfo.getWorkStatus();
            // Work status 0 means unset; stored values start at 1, so status 3 shows workArray[2].
            if (work != 0) {
                String[] workArray = getResources().getStringArray(R.array.linghit_login_work_array);
                workView.setText(workArray[work - 1]);
            } else {
                workView.setText("点击选择");
            }

            // 婚姻
            int marriage = userInfo.getMarried();
            // Marriage value 3 means unset; values 0 to 2 index the marry array directly.
            if (marriage != 3) {
                String[] marriageArray = getResources().getStringArray(R.array.linghit_login_marry_array);
                marriageView.setText(marriageArray[marriage]);
            } else {
                marriageView.setText("点击选择");
            }

            // 是否有密码 ，如果是没有密码则直接隐藏
            int passwordState = userInfo.getPasswordState();
            // Password state 0 hides the password row; no code here shows it again if later data
            // has a password.
            if (passwordState == 0) {
                passwordLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 图片选择完成后上传头像
     */
    @Override
    public final void onResult(String path) {
        // 以00开头，国际手机
        boolean isOverseas = true;
        // A missing or empty phone leaves isOverseas true, which selects the non-domestic upload
        // path.
        String phone = userInfo == null ? null : userInfo.getPhone();
        if (userInfo != null && !ProfileUtils.isEmptyValue(phone)) {
            // A phone starting with "00" counts as international, and the upload is told domestic
            // = !isOverseas.
            isOverseas = phone.startsWith("00");
        }

        FragmentActivity activity = getActivity();
        String accessToken = LoginSession.getInstance().getAccessToken();
        // With no access token no upload starts and no progress dialog is shown.
        if (!TextUtils.isEmpty(accessToken)) {
            loadingHelper.showProgressDialog(activity);
            // The callback gets the local path along with this fragment, so the result can be tied
            // back to the chosen image.
            AvatarUploader.uploadAvatar(activity, !isOverseas, new File(path), accessToken, new AvatarUploadCallback(this, path));
        }
    }

    @Override
    public final void onDateTimeSet(oms.mmc.widget.LunarDateTimeView view, int type, int year, int month, int date, int hour, String hourName) {
        // Starts from the current time and overwrites year, month, day, hour and minute. The
        // picker month is 1-based and Calendar's is 0-based, hence month - 1.
        Calendar cal = Calendar.getInstance();
        cal.set(year, month - 1, date, hour, 0);
        // Stored as seconds since the epoch, not milliseconds.
        long birthday = cal.getTimeInMillis() / 1000;
        userInfo.setBirthday(birthday);
        // Timezone is saved as whole hours of the device's raw offset, e.g. UTC+8 gives 28800000 /
        // 3600000 = 8. Any daylight saving shift is not included.
        userInfo.setTimezone(TimeZone.getDefault().getRawOffset() / 3600000);
        // The date change is sent at once; the birthday text is not refreshed here but when
        // updated data arrives.
        saveUserInfo();
    }

    @Override
    public final boolean onBackPressed() {
        // exitPage always returns true, so back is always consumed, even when an incomplete
        // profile keeps the page open.
        return exitPage();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 45678 carries a new phone number back in "ext_data". A non-empty value replaces
        // both the model and the visible text, with no masking.
        if (requestCode == 45678 && resultCode == Activity.RESULT_OK) {
            String extData = data.getStringExtra("ext_data");
            if (!TextUtils.isEmpty(extData)) {
                userInfo.setPhone(extData);
                phoneView.setText(extData);
            }
        } else {
            // Request codes 101, 102 and 103 come from the image picker: gallery, camera and crop.
            ImagePicker picker = photoHelper;
            switch (requestCode) {
                case 101:
                    // 相册选图，复制到本地文件
                    if (resultCode == Activity.RESULT_OK) {
                        ToastHelper toastHelper = ToastHelper.getInstance();
                        if (data.getData() != null) {
                            InputStream in = null;
                            try {
                                in = picker.activity.getContentResolver().openInputStream(data.getData());
                                // The picked content is copied into a new local file so the crop
                                // screen gets a real file path instead of a content URI.
                                File file = ProfileUtils.createImageFile();
                                OutputStream out = null;
                                try {
                                    out = new FileOutputStream(file);
                                    // Copies in 1 KB chunks until read returns zero or less.
                                    byte[] buffer = new byte[1024];
                                    int read;
                                    while ((read = in.read(buffer)) > 0) {
                                        out.write(buffer, 0, read);
                                    }
                                    out.close();
                                    in.close();
                                } catch (Exception e) {
                                    // A failed copy opens no crop on an empty or partial file.
                                    e.printStackTrace();
                                    toastHelper.showToast(picker.activity, R.string.linghit_profile_change_head_noimg);
                                    // This break leaves the switch, not a loop; both finally
                                    // blocks still run and close the streams.
                                    break;
                                } finally {
                                    if (out != null) {
                                        try {
                                            out.close();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                // Cropping is done by the session's LoginAction; if none is set,
                                // the copied file is left unused and nothing else happens.
                                LoginAction loginAction = LoginSession.getInstance().loginAction;
                                if (loginAction != null) {
                                    loginAction.openImageCrop(picker.activity, file.getAbsolutePath());
                                }
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                                toastHelper.showToast(picker.activity, R.string.linghit_profile_change_head_noimg);
                            } finally {
                                if (in != null) {
                                    try {
                                        in.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        } else {
                            toastHelper.showToast(picker.activity, R.string.linghit_profile_change_head_noimg);
                        }
                    }
                    break;
                case 102:
                    // 拍照
                    if (resultCode == Activity.RESULT_OK) {
                        // Uses the file the picker prepared before launching the camera; if it is
                        // missing or was never created, the user gets the no-image toast.
                        if (picker.photoFile != null && picker.photoFile.exists()) {
                            LoginAction loginAction = LoginSession.getInstance().loginAction;
                            if (loginAction != null) {
                                loginAction.openImageCrop(picker.activity, picker.photoFile.getAbsolutePath());
                            }
                        } else {
                            ToastHelper.getInstance().showToast(picker.activity, R.string.linghit_profile_change_head_noimg);
                        }
                    }
                    break;
                case 103:
                    // 裁剪结果
                    if (resultCode == Activity.RESULT_OK && picker.callback != null) {
                        // The crop screen returns the output path in "ext_uri"; the callback is
                        // this fragment (set in onCreate), so onResult uploads it.
                        picker.callback.onResult(data.getStringExtra("ext_uri"));
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The picker is bound to the hosting activity at creation; its activity is used for
        // dialogs, the content resolver and toasts.
        photoHelper = new ImagePicker(getActivity());
        photoHelper.fragment = this;
        photoHelper.callback = this;

        loadingHelper = new LoginHelper();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        profileListener = LoginSession.getInstance().loginAction;

        final Bundle arguments = getArguments();
        // The same "ext_data" key is used for this argument and for the phone result extra, but
        // they are separate bundles.
        editMode = arguments.getBoolean("ext_data");
        if (editMode) {
            titleBar.setTitle(R.string.linghit_login_login_write_profile);
        } else {
            titleBar.setTitle(R.string.linghit_login_login_user_profile);
        }

        // The title bar back arrow gets its own listener with this fragment, separate from the
        // system back handled by onBackPressed.
        titleBar.getLeftBackBtn().setOnClickListener(new ProfileBackListener(this));

        this.hourText = getString(R.string.oms_mmc_hour);
        iconLayout = (LinearLayout) view.findViewById(R.id.linghit_profile_icon_layout);
        iconLayout.setOnClickListener(this);
        iconView = (AsyncImageView) view.findViewById(R.id.linghit_profile_icon_iv);
        // Rounds the avatar with a 20dp radius, converted to pixels for the current screen.
        iconView.setRound(AppUtils.dp2px(getActivity(), 20));

        nickNameLayout = view.findViewById(R.id.linghit_profile_nick_name_layout);
        nickNameLayout.setOnClickListener(this);
        nickTitleView = (TextView) view.findViewById(R.id.linghit_profile_nick_title_tv);
        nickTitleView.setText(R.string.linghit_profile_avatar_text2);
        nickNameView = (TextView) view.findViewById(R.id.linghit_profile_nick_name_tv);

        birthdayLayout = view.findViewById(R.id.linghit_profile_birthday_layout);
        birthdayLayout.setOnClickListener(this);
        birthdayTitleView = (TextView) birthdayLayout.findViewById(R.id.linghit_profile_left_title_tv);
        birthdayTitleView.setText(R.string.linghit_profile_avatar_text3);
        birthdayView = (TextView) birthdayLayout.findViewById(R.id.linghit_profile_right_content_tv);

        genderLayout = view.findViewById(R.id.linghit_profile_sex_layout);
        genderLayout.setOnClickListener(this);
        genderTitleView = (TextView) genderLayout.findViewById(R.id.linghit_profile_left_title_tv);
        genderTitleView.setText(R.string.linghit_profile_avatar_text4);
        genderView = (TextView) genderLayout.findViewById(R.id.linghit_profile_right_content_tv);

        workLayout = view.findViewById(R.id.linghit_profile_work_layout);
        workLayout.setOnClickListener(this);
        workTitleView = (TextView) workLayout.findViewById(R.id.linghit_profile_left_title_tv);
        workTitleView.setText(R.string.linghit_profile_avatar_text5);
        workView = (TextView) workLayout.findViewById(R.id.linghit_profile_right_content_tv);

        marriageLayout = view.findViewById(R.id.linghit_profile_marry_layout);
        marriageLayout.setOnClickListener(this);
        marriageTitleView = (TextView) marriageLayout.findViewById(R.id.linghit_profile_left_title_tv);
        marriageTitleView.setText(R.string.linghit_profile_avatar_text6);
        marriageView = (TextView) marriageLayout.findViewById(R.id.linghit_profile_right_content_tv);

        phoneLayout = view.findViewById(R.id.linghit_profile_phone_layout);
        phoneLayout.setOnClickListener(this);
        phoneTitleView = (TextView) phoneLayout.findViewById(R.id.linghit_profile_left_title_tv);
        phoneTitleView.setText(R.string.linghit_profile_avatar_text7);
        phoneView = (TextView) phoneLayout.findViewById(R.id.linghit_profile_right_content_tv);
        // The phone hint shows until onUserInfo replaces it with a masked number.
        phoneView.setText(R.string.linghit_login_hint_phone_9);

        passwordLayout = view.findViewById(R.id.linghit_profile_password_layout);
        passwordLayout.setOnClickListener(this);
        passwordTitleView = (TextView) passwordLayout.findViewById(R.id.linghit_profile_left_title_tv);
        passwordTitleView.setText(R.string.linghit_profile_avatar_text8);
        passwordView = (TextView) passwordLayout.findViewById(R.id.linghit_profile_right_content_tv);
        // The password row shows no value; it only works as a link to the modify screen.
        passwordView.setText("");

        quitButton = (Button) view.findViewById(R.id.linghit_profile_quit_btn);
        quitButton.setOnClickListener(this);
        if (editMode) {
            // In edit mode the bottom button saves and leaves through exitPage; otherwise it logs
            // out.
            quitButton.setText(R.string.linghit_login_login_save);
        } else {
            quitButton.setText(R.string.linghit_login_login_quit_text);
        }


        // Built once per view and reused for every birthday tap.
        popupWindow = new LunarDateTimePopup(getActivity(), this);

        // 绑定数据 显示数据
        LinghitUserInFo userInfo = LoginSession.getInstance().userInfo;
        // Cached session data is shown at once; outside edit mode, or when the session has no user
        // yet (just registered), autoLogin fetches it through the onUserInfo callback.
        if (userInfo != null) {
            onUserInfo(userInfo);
        }
        // In edit mode with a cached user, no fetch is made and the cached data stays on screen.
        if (!editMode || userInfo == null) {
            loadingHelper.autoLogin(getActivity(), this);
        }
    }

    @Override
    public void onClick(View v) {
        // Every tap is ignored until onUserInfo has stored a user, so the edit paths below can use
        // userInfo without a null check.
        if (userInfo == null) {
            return;
        }
        if (v == nickNameLayout) {
            EditNickNameView editTextView = new EditNickNameView(getActivity());
            editTextView.setName(userInfo.getNickName());
            // Not cancelable, so the dialog closes only through confirm or cancel; both listeners
            // get the edit view to read or dismiss its input.
            AlertDialog.Builder mInputDialog = new AlertDialog.Builder(getActivity()).setTitle(R.string.linghit_profile_nick_name_hint2)
                    .setView(editTextView).setCancelable(false)
                    .setPositiveButton(R.string.oms_mmc_confirm, new NickNameConfirmListener(this, editTextView))
                    .setNegativeButton(R.string.oms_mmc_cancel, new NickNameCancelListener(this, editTextView));
            mInputDialog.show();
        } else if (v == birthdayLayout) {
            // Shown at the bottom, centered horizontally, over the activity's decor view.
            popupWindow.popup.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        } else if (v == genderLayout) {
            String[] sexArray = getResources().getStringArray(R.array.linghit_login_sex_array);
            // The second argument picks which field the dialog edits: 0 gender, 1 work, 2
            // marriage. showOptionDialog and ProfileOptionListener both use it.
            showOptionDialog(sexArray, 0);
        } else if (v == workLayout) {
            String[] workArray = getResources().getStringArray(R.array.linghit_login_work_array);
            showOptionDialog(workArray, 1);
        } else if (v == marriageLayout) {
            String[] marryArray = getResources().getStringArray(R.array.linghit_login_marry_array);
            showOptionDialog(marryArray, 2);
        } else if (v == passwordLayout) {
            if (profileListener != null) {
                profileListener.openModify(getActivity());
            }
        } else if (v == iconLayout) {
            // 选择头像来源
            ImagePicker picker = photoHelper;
            // The source choices come from a resource array, and PermissionClickListener handles
            // the choice, so permissions can be checked before the camera or gallery opens.
            String[] imgArray = picker.activity.getResources().getStringArray(R.array.linghit_profile_change_img_array);
            AlertDialog.Builder imgDialog = new AlertDialog.Builder(picker.activity).setTitle(R.string.linghit_profile_change_img_text);
            imgDialog.setItems(imgArray, new PermissionClickListener(picker));
            imgDialog.create().show();
        } else if (v == quitButton) {
            if (editMode) {
                exitPage();
            } else {
                // Logout order: the helper logout first, then the session is cleared, then the
                // activity closes.
                LoginHelper.logout(getActivity());
                LoginSession.getInstance().clear(getActivity());
                getActivity().finish();
            }
        } else if (v == phoneLayout) {
            // True when the user has no phone, so the phone screen is opened in its binding mode.
            boolean isShowFlag = ProfileUtils.isEmptyValue(userInfo.getPhone());
            if (profileListener != null) {
                profileListener.openPhoneLogin(getActivity(), isShowFlag);
            }
        }
    }

    /**
     * Sends the fragment's userInfo to the server and, before that, queues an analytics snapshot
     * of the session's cached user.
     */
    protected final void saveUserInfo() {
        LoginHelper helper = loadingHelper;
        Context activity = getActivity();
        String accessToken = LoginSession.getInstance().getAccessToken();
        // Without an access token, onUserInfo(null) does nothing, so no request is made and the
        // screen stays as it is.
        if (TextUtils.isEmpty(accessToken)) {
            onUserInfo(null);
        } else {
            LoginSession session = LoginSession.getInstance();
            if (session.isLoggedIn()) {
                // The analytics fields come from the session's user object, not from this
                // fragment's userInfo, so they reflect whatever that object holds.
                LinghitUserInFo loginUser = session.userInfo;
                if (loginUser != null) {
                    // 上报用户资料
                    String[] marryArray = activity.getResources().getStringArray(R.array.linghit_login_marry_array);
                    int married = loginUser.getMarried();
                    // Marriage 3 or higher (unset) sends an empty string; 0 to 2 send the matching
                    // array text.
                    String marriedText = married >= 3 ? "" : marryArray[married];
                    String[] workArray = activity.getResources().getStringArray(R.array.linghit_login_work_array);
                    // Work status is stored 1-based with 0 as unset. Status 0 maps to index 0, and
                    // 5 maps to 4; only indexes 0 to 7 send text, others send "".
                    int workIndex;
                    if (loginUser.getWorkStatus() == 0) {
                        workIndex = 0;
                    } else {
                        workIndex = loginUser.getWorkStatus() - 1;
                    }
                    String workText = workIndex <= 7 && workIndex >= 0 ? workArray[workIndex] : "";
                    // Formatted with an empty pattern; what that produces depends on
                    // ProfileUtils.formatTime.
                    String birthdayText = ProfileUtils.formatTime(loginUser.getBirthday(), loginUser.getTimezone(), "");
                    DataCollector collector = DataCollector.getInstance();
                    UserInfoEvent.Builder builder = new UserInfoEvent.Builder();
                    builder.fields.put("app_userid", loginUser.getUserId());
                    builder.fields.put("birthday", birthdayText);
                    builder.fields.put("alias", loginUser.getNickName());
                    builder.fields.put("username", loginUser.getPhone());
                    builder.fields.put("gender", String.valueOf(loginUser.getGender()));
                    builder.fields.put("mail", loginUser.getEmail());
                    builder.fields.put("token_umeng", "");
                    builder.fields.put("token_person", "");
                    builder.fields.put("marital_status", marriedText);
                    builder.fields.put("work_status", workText);
                    // Location fields are read from stored preferences, with "" when a key is
                    // absent.
                    builder.fields.put("country", LocationPreferences.getInstance().preferences.getString("district", ""));
                    builder.fields.put("province", LocationPreferences.getInstance().preferences.getString("province", ""));
                    builder.fields.put("city", LocationPreferences.getInstance().preferences.getString("city", ""));
                    builder.fields.put("ip", LocationPreferences.getInstance().preferences.getString("ip", ""));
                    DeviceInfo.init();
                    builder.fields.put("phone_num", DeviceInfo.getPhoneNumber());
                    builder.fields.put("equipment_brand", Build.BRAND);
                    builder.fields.put("equipment_code", Build.PRODUCT);
                    builder.fields.put("sys_version", Build.VERSION.RELEASE);
                    DeviceInfo.init();
                    builder.fields.put("screen_width", DeviceInfo.getScreenWidth());
                    DeviceInfo.init();
                    builder.fields.put("screen_height", DeviceInfo.getScreenHeight());
                    DeviceInfo.init();
                    builder.fields.put("network", DeviceInfo.getNetworkType());
                    DeviceInfo.init();
                    builder.fields.put("wifi_switch", DeviceInfo.isWifiEnabled() ? "1" : "0");
                    DeviceInfo.init();
                    builder.fields.put("tele_operator", DeviceInfo.getOperator());
                    // The event is only stored as pending JSON on the collector; this method does
                    // not send it.
                    collector.pendingObject = new UserInfoEvent(builder.fields, (byte) 0).toJson();
                }
            }
            // The progress dialog stays until ModifyUserInfoCallback, which gets the same helper,
            // handles the server reply.
            helper.showProgressDialog(activity);
            LoginApi.updateProfile(activity, accessToken, userInfo, new ModifyUserInfoCallback(helper, activity, this));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    protected final boolean exitPage() {
        // 处理完成
        if (userInfo == null || !editMode) {
            getActivity().finish();
        } else {
            // 判断是否还有空值。
            if (ProfileUtils.isUserInfoIncomplete(userInfo)) {
                // An incomplete profile keeps the page open and shows a tip.
                ToastHelper.getInstance().showToast(getActivity(), R.string.linghit_login_change_info_tip);
            } else {
                getActivity().finish();
            }
        }
        return true;
    }

    /**
     * Opens a single-choice list with the current value preselected; ProfileOptionListener gets
     * the type to know which field to write.
     */
    private void showOptionDialog(final String[] array, int type) {
        int index = 0;
        switch (type) {
            case 0:
                // Gender 2 (unset) preselects the first item; values below 0 or above 2 fall back
                // to index 2.
                index = userInfo.getGender();
                if (index == 2) {
                    index = 0;
                }
                if (index > 2 || index < 0) {
                    index = 2;
                }
                break;
            case 1:
                // Work status 1 to 8 maps to index 0 to 7, and 0 (unset) stays 0; any index
                // outside 0 to 7 resets to 0.
                index = userInfo.getWorkStatus();
                if (index == 0) {
                    index = 0;
                } else {
                    index -= 1;
                }

                if (index > 7 || index < 0) {
                    index = 0;
                }
                break;
            case 2:
                // Marriage 3 (unset) preselects the first item; values below 0 or above 3 fall
                // back to index 3.
                index = userInfo.getMarried();
                if (index == 3) {
                    index = 0;
                }
                if (index > 3 || index < 0) {
                    index = 3;
                }
                break;
            default:
                break;
        }

        // 把修改事件传递给对应接口
        AlertDialog.Builder alertdialog = new AlertDialog.Builder(getActivity());
        // Preselecting the stored index shows the current choice as checked when the dialog opens.
        alertdialog.setSingleChoiceItems(array, index, new ProfileOptionListener(this, type));
        alertdialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionsHelper permissionHelper = photoHelper.permissionsHelper;
        // Only the image picker's permission request is handled here; other request codes only
        // reach super.
        if (requestCode == permissionHelper.requestCode) {
            for (int i = 0; i < permissions.length; i++) {
                System.out.println("返回权限列表" + permissions[i]);
                // Denied permissions are collected, and the tip at the same index is copied, so
                // permissionTips must line up with the requested permissions.
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    permissionHelper.deniedPermissions.add(permissions[i]);
                    // The denied tip list is created lazily, only when tips were given.
                    if (permissionHelper.permissionTips != null && permissionHelper.deniedTips == null) {
                        permissionHelper.deniedTips = new ArrayList<>();
                    }
                    if (permissionHelper.deniedTips != null && permissionHelper.permissionTips != null && permissionHelper.permissionTips.size() > 0) {
                        permissionHelper.deniedTips.add(permissionHelper.permissionTips.get(i));
                    }
                }
            }
            if (!permissionHelper.deniedPermissions.isEmpty()) {
                // 有被拒绝的权限，弹出说明
                if (permissionHelper.permissionTips != null && permissionHelper.permissionTips.size() > 0) {
                    PermissionDialog dialog = new PermissionDialog(permissionHelper.activity);
                    dialog.listener = new PermissionDialogListener(permissionHelper, dialog);
                    if (permissionHelper.deniedTips != null) {
                        CharSequence tipText = permissionHelper.buildTipText();
                        ((TextView) dialog.contentView.findViewById(oms.mmc.permissionshelper.R.id.content)).setText(tipText);
                    }
                    dialog.show();
                }
                PermissionListener callback = permissionHelper.callback;
                permissionHelper.deniedPermissions.toArray(new String[permissionHelper.deniedPermissions.size()]);
                // The listener hears about the denial whether or not the dialog was shown.
                callback.onDenied();
            } else {
                // All permissions granted, so the picker callback can go on and open the camera or
                // gallery.
                permissionHelper.callback.onGranted();
            }
        }
    }
}

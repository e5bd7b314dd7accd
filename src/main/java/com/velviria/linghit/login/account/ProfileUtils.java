/*
 * Static helpers for the profile screens. They format second-based timestamps, create and fill
 * JPEG files in the session cache directory, toggle password visibility in an input field, and
 * decide which user values count as empty or incomplete.
 */
package com.velviria.linghit.login.account;

import android.graphics.Bitmap;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;

import com.velviria.linghit.login.R;
import com.velviria.linghit.login.http.LinghitUserInFo;
import com.velviria.linghit.login.manager.LoginSession;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 用户信息工具
 */
public final class ProfileUtils {

    /**
     * 格式化时间
     *
     * @param timestamp  时间戳（秒）
     * @param timezone   时区
     * @param dateFormat 时间格式
     * @return 格式化后的时间，时间戳为0时返回空字符串
     */
    public static String formatTime(long timestamp, int timezone, String dateFormat) {
        // A timestamp of 0 means no time and gives "" rather than the epoch.
        if (timestamp == 0) {
            return "";
        }

        SimpleDateFormat format = new SimpleDateFormat(dateFormat, Locale.getDefault());
        // Offsets from -12 to 12 hours replace the raw offset of the default zone; for example, 8
        // gives 8*60*60*1000 = 28800000 ms. Values outside that range keep the default zone
        // unchanged.
        if (timezone >= -12 && timezone <= 12) {
            TimeZone timeZone = TimeZone.getDefault();
            timeZone.setRawOffset(timezone * 60 * 60 * 1000);
            format.setTimeZone(timeZone);
        }

        // The input is in seconds and is multiplied by 1000; for example, 1500 becomes 1500000 ms.
        Date date = new Date(timestamp * 1000);
        return format.format(date);
    }

    public static File createImageFile() {
        // Files are named by the current millisecond, so two calls in the same millisecond return
        // the same file.
        return new File(LoginSession.getInstance().cacheDir, System.currentTimeMillis() + ".jpg");
    }

    /**
     * 保存图片
     *
     * @param photo 图片bitmap
     */
    public static String saveBitmap(Bitmap photo) {
        // Returns the saved file's absolute path, or "" if writing fails.
        String filePath = "";
        FileOutputStream fos = null;
        try {
            File outputImage = createImageFile();
            fos = new FileOutputStream(outputImage);
            // Saved as JPEG at quality 70.
            photo.compress(Bitmap.CompressFormat.JPEG, 70, fos);
            fos.flush();
            fos.close();
            filePath = outputImage.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return filePath;
    }

    /**
     * 设置密码可见性
     *
     * @param editText 当前密码输入框，处理光标位置
     * @param iconIV   可见图标
     * @param visible  是否可见
     */
    public static void setPasswordVisible(EditText editText, ImageView iconIV, boolean visible) {
        int inputType;
        if (visible) {
            iconIV.setImageResource(R.drawable.linghit_login_pass_visible);
            inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
        } else {
            iconIV.setImageResource(R.drawable.linghit_login_pass_novisible);
            inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
        }
        editText.setInputType(inputType);
        // Moves the cursor back to the end of the text after the input type changes.
        editText.setSelection(editText.getText().toString().length());
    }

    /**
     * 判断服务端用户信息昵称、生日、性别是否不完整
     *
     * @param userInFo 用户信息
     * @return 结果
     */
    public static boolean isUserInfoIncomplete(LinghitUserInFo userInFo) {
        // userInFo must not be null.
        return TextUtils.isEmpty(userInFo.getNickName()) || userInFo.getBirthday() == 0 || userInFo.getGender() == 2;
    }

    /**
     * 判断本地用户信息空值，0或者null都是空值
     *
     * @param value 需要判断的值
     * @return 是否为空
     */
    public static boolean isEmptyValue(String value) {
        // For example, null, "", "0" and "null" all count as empty, while " " and "00" do not.
        return TextUtils.isEmpty(value) || "0".equals(value) || "null".equals(value);
    }
}

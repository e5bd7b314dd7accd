/*
 * Builds share page URLs for the chart and fortune pages by hand. Each is a base domain and page
 * path followed by query parameters: the same app parameters YunShiApiClient sends, the user's
 * name, gender and birthday, a nav_index and share=yes. Only the user name passes through encode,
 * and every other value is appended raw, so each must already be URL-safe.
 */
package oms.mmc.mingpanyunshi.util;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import oms.mmc.mingpanyunshi.agen.YunShiAgent;
import oms.mmc.util.DeviceUtils;

public class YunShiShareUtil {

    /**
     * Can use releaseDomain before its declaration because that field is a compile-time constant
     * and is inlined.
     */
    public static final String domain = YunShiShareUtil.releaseDomain;
    public static final String releaseDomain = "https://share.yunshi.example/";

    /**
     * The name is URL-encoded (UTF-8), so a name holding a space, &, = or # stays one value. Gender
     * is written with the enum's toString, for example "male".
     */
    public static String getMingPanShareUrl(String userName, YunShiConstant.UserGender userGender, String birthDay) {
        Context context = YunShiAgent.getInstance().getApplicationContext();
        String mmc_code_tag = PackageUtil.getVersionName(context);
        String mmc_operate_tag = PackageUtil.getVersionName(context);
        String mmc_package = PackageUtil.getPackageName(context);
        String mmc_channel = PackageUtil.getChannel(context);
        String mmc_appid = YunShiAgent.getInstance().getAppId();
        String mmc_lang;
        // Sends zh_hk where the API client sends fanti for the same condition.
        if(Func.isFanti(context)) {
            mmc_lang = "zh_hk";
        } else {
            mmc_lang = "zh_cn";
        }
        String mmc_platform = "Android";
        String mmc_devicesn = DeviceUtils.getDeviceId(context);
        // The chart page opens with nav_index=3.
        String mmc_navi = Index.WEEK;
        String share = "share=yes";

        StringBuilder url = new StringBuilder();
        // Order of parameters: share=yes first, then name, gender, birthday, the app parameters
        // and nav_index, and share=yes again at the end.
        url.append(YunShiShareUtil.domain)
                .append("mingpanyunshi/mingpan.html?")
                .append(share).append("&")
                .append("name=").append(encode(userName)).append("&")
                .append("gender=").append(userGender).append("&")
                .append("birthday=").append(birthDay).append("&")
                .append("mmc_code_tag=").append(mmc_code_tag).append("&")
                .append("mmc_operate_tag=").append(mmc_operate_tag).append("&")
                .append("mmc_package=").append(mmc_package).append("&")
                .append("mmc_channel=").append(mmc_channel).append("&")
                .append("mmc_appid=").append(mmc_appid).append("&")
                .append("mmc_lang=").append(mmc_lang).append("&")
                .append("mmc_platform=").append(mmc_platform).append("&")
                .append("mmc_devicesn=").append(mmc_devicesn).append("&")
                .append(mmc_navi).append("&")
                .append(share);

        return url.toString();
    }

    /**
     * Like getMingPanShareUrl but for yunshi.html. The app parameters come first, model_id is
     * fixed at 1, nav_index is 4, and share=yes appears only at the end.
     */
    public static String getYunShiShareUrl(String userName, YunShiConstant.UserGender userGender, String birthDay) {
        Context context = YunShiAgent.getInstance().getApplicationContext();

        String mmc_code_tag = PackageUtil.getVersionName(context);
        String mmc_operate_tag = PackageUtil.getVersionName(context);
        String mmc_package = PackageUtil.getPackageName(context);
        String mmc_channel = PackageUtil.getChannel(context);
        String mmc_appid = YunShiAgent.getInstance().getAppId();
        String mmc_lang;
        if(Func.isFanti(context)) {
            mmc_lang = "zh_hk";
        } else {
            mmc_lang = "zh_cn";
        }
        String mmc_platform = "Android";
        String mmc_devicesn = DeviceUtils.getDeviceId(context);
        String mmc_navi = Index.MONTH;
        String share = "share=yes";
        String modelId = "1";

        StringBuilder url = new StringBuilder();
        url.append(YunShiShareUtil.domain)
                .append("mingpanyunshi/yunshi.html?")
                .append("mmc_code_tag=").append(mmc_code_tag).append("&")
                .append("mmc_operate_tag=").append(mmc_operate_tag).append("&")
                .append("mmc_package=").append(mmc_package).append("&")
                .append("mmc_channel=").append(mmc_channel).append("&")
                .append("mmc_appid=").append(mmc_appid).append("&")
                .append("mmc_lang=").append(mmc_lang).append("&")
                .append("mmc_platform=").append(mmc_platform).append("&")
                .append("mmc_devicesn=").append(mmc_devicesn).append("&")
                .append("name=").append(encode(userName)).append("&")
                .append("gender=").append(userGender).append("&")
                .append("birthday=").append(birthDay).append("&")
                .append("model_id=").append(modelId).append("&")
                .append(mmc_navi).append("&")
                .append(share);

        return url.toString();
    }

    /**
     * 参数值按UTF-8做URL编码（null 照旧写成 "null"）
     */
    private static String encode(String value) {
        try {
            // URLEncoder turns a space into + and & into %26, so "A B&C" becomes A+B%26C. UTF-8 is
            // a charset every Java runtime must support, so the catch is never taken.
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Ready-made query pairs appended as they are. Only WEEK and MONTH are used in this file.
     */
    public static final class Index {
        public static final String TODAY = "nav_index=1";
        public static final String TOMORROW = "nav_index=2";
        public static final String WEEK = "nav_index=3";        //本周
        public static final String MONTH = "nav_index=4";       //本月
    }

}

/*
 * Event listener that APP gives to FastWebAgent. It tracks tab clicks under its event id. It
 * applies JSON URL overrides stored under its config key, which APP reads before building the
 * tabs. canOpenPage is true only for the my-order tab config.
 */
package mmc.base;

import android.app.Activity;
import android.text.TextUtils;

import mmc.base.config.UrlConfig;
import oms.mmc.fast.web.base.WebEventListener;
import oms.mmc.fast.web.config.WebUrls;
import oms.mmc.fast.web.mob.FastWebMobEvent;
import oms.mmc.fast.web.mob.MessageSource;
import oms.mmc.fast.web.page.PageConfig;
import oms.mmc.fast.web.util.EventTracker;

import org.json.JSONException;
import org.json.JSONObject;

public final class YscyWebHandler implements WebEventListener {

    @Override
    public String getEventId() {
        return "yi_sheng_cai_yun_mob";
    }

    @Override
    public void openPage(Activity activity, PageConfig pageConfig) {
        // Tabs are matched by their title resource. The home and fortune tabs use this enum's
        // events, and two other titles use the library's events; any other title records nothing.
        if (pageConfig.titleResId == R.string.yscy_main_bottom_tab_title_liu_dao_lun_hui) {
            EventTracker.track(activity, Event.CLICK_TAB_YI_SHENG_CAI_YUN);

        } else if (pageConfig.titleResId == R.string.yscy_main_bottom_tab_title_more_ce_suan) {
            EventTracker.track(activity, FastWebMobEvent.CLICK_TAB_MORE_CE_SUAN);

        } else if (pageConfig.titleResId == R.string.yscy_main_bottom_tab_title_yun_shi) {
            EventTracker.track(activity, Event.CLICK_TAB_YUN_SHI);

        } else if (pageConfig.titleResId == R.string.yscy_main_bottom_tab_title_my_order) {
            EventTracker.track(activity, FastWebMobEvent.CLICK_TAB_MY_ORDER);

        }
    }

    @Override
    public void applyUrlConfig(String urlConfig) {
        // The config is JSON with URL overrides; empty or missing keys keep the current URLs.
        try {
            // An unparsable string throws here, before any URL is changed, so nothing is
            // overridden.
            JSONObject jsonObject = new JSONObject(urlConfig);
            // optString gives "" for a missing key. For example, {"my_order":"x"} changes only
            // myOrderUrl.
            String yiShengCaiYun = jsonObject.optString("yi_sheng_cai_yun");
            if (!TextUtils.isEmpty(yiShengCaiYun)) {
                UrlConfig.INSTANCE.yiShengCaiYunUrl = yiShengCaiYun;
            }

            String moreCeSuan = jsonObject.optString("more_ce_suan");
            if (!TextUtils.isEmpty(moreCeSuan)) {
                UrlConfig.INSTANCE.moreCeSuanUrl = moreCeSuan;
            }

            String myOrder = jsonObject.optString("my_order");
            if (!TextUtils.isEmpty(myOrder)) {
                UrlConfig.INSTANCE.myOrderUrl = myOrder;
            }

            // This key replaces the support page URL held in WebUrls.Support instead of a tab URL.
            String canNotWatchResult = jsonObject.optString("can_not_watch_result");
            if (!TextUtils.isEmpty(canNotWatchResult)) {
                WebUrls.Support.kefuUrl = canNotWatchResult;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean canOpenPage(PageConfig pageConfig) {
        return pageConfig.titleResId == R.string.yscy_main_bottom_tab_title_my_order;
    }

    @Override
    public String getUrlConfigKey() {
        return "yi_sheng_cai_yun_url_config";
    }

    /**
     * The app's own tab events, each with a message that EventTracker receives alongside the
     * library's FastWebMobEvent values.
     */
    private enum Event implements MessageSource {
        CLICK_TAB_YI_SHENG_CAI_YUN("点击主页一生财运Tab"), CLICK_TAB_YUN_SHI("点击运势Tab");
        private String mMsg;

        Event(String msg) {
            mMsg = msg;
        }

        @Override
        public String getMsg() {
            return mMsg;
        }
    }


}

package oms.mmc.fast.web.base;

import android.app.Activity;

import oms.mmc.fast.web.page.PageConfig;

/**
 * Declares the callbacks supplying an analytics event id and URL-config key, and deciding whether
 * and how PageConfig pages open.
 */
public interface WebEventListener {

    String getEventId();

    String getUrlConfigKey();


    void openPage(Activity activity, PageConfig pageConfig);

    boolean canOpenPage(PageConfig pageConfig);

    void applyUrlConfig(String urlConfig);

}

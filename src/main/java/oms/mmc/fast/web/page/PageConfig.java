package oms.mmc.fast.web.page;

import android.os.Bundle;

public class PageConfig {
    public int pageType;

    public int titleResId;

    public int menuResId;

    public boolean showTitle;

    public boolean showMenu;

    //other options
    public Bundle extras;

    public boolean showLoading;

    public PageConfig(int pageType, int titleResId, int menuResId) {
        this.pageType = pageType;
        this.titleResId = titleResId;
        this.menuResId = menuResId;
        // This constructor shows the title and loading indicator by default.
        showTitle = true;
        showMenu = false;
        extras = null;
        showLoading = true;
    }

    public PageConfig(int pageType, int titleResId, int menuResId, boolean showLoading) {
        this.pageType = pageType;
        this.titleResId = titleResId;
        this.menuResId = menuResId;
        // Unlike the three-argument constructor, this one hides the title.
        showTitle = false;
        showMenu = false;
        extras = null;
        this.showLoading = showLoading;
    }
}

package oms.mmc.fast.web.page;

import android.os.Bundle;

public class PageConfig {
    public int iconResId;

    public int titleResId;

    public int textColorResId;

    public boolean checked;

    public boolean showNoWatchHint;

    //other options
    public Bundle extras;

    public boolean visible;

    public PageConfig(int iconResId, int titleResId, int textColorResId) {
        this.iconResId = iconResId;
        this.titleResId = titleResId;
        this.textColorResId = textColorResId;
        // This constructor makes the tab start checked and shown.
        checked = true;
        showNoWatchHint = false;
        extras = null;
        visible = true;
    }

    public PageConfig(int iconResId, int titleResId, int textColorResId, boolean visible) {
        this.iconResId = iconResId;
        this.titleResId = titleResId;
        this.textColorResId = textColorResId;
        // Unlike the three-argument constructor, this one leaves the tab unchecked.
        checked = false;
        showNoWatchHint = false;
        extras = null;
        this.visible = visible;
    }
}

package oms.mmc.fast.web.page;

import android.support.v4.app.Fragment;

public final class FragmentPageConfig extends PageConfig {

    public Class<? extends Fragment> fragmentClass;

    public FragmentPageConfig(int iconResId, int titleResId, int textColorResId, Class<? extends Fragment> fragmentClass, boolean visible) {
        // Uses the constructor that leaves the tab unchecked and lets the caller choose whether it shows.
        super(iconResId, titleResId, textColorResId, visible);
        this.fragmentClass = fragmentClass;
    }
}

package oms.mmc.fast.web.page;

import android.support.v4.app.Fragment;

public final class FragmentPageConfig extends PageConfig {

    public Class<? extends Fragment> fragmentClass;

    public FragmentPageConfig(int pageType, int titleResId, int menuResId, Class<? extends Fragment> fragmentClass, boolean showLoading) {
        // Uses the constructor that hides the title and lets the caller choose loading.
        super(pageType, titleResId, menuResId, showLoading);
        this.fragmentClass = fragmentClass;
    }
}

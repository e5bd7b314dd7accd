package oms.mmc.fast.web.page;

public final class UrlPageConfig extends PageConfig {
    public String url;

    public UrlPageConfig(int iconResId, int titleResId, int textColorResId, String url) {
        // Uses the constructor that makes the tab start checked and shown.
        super(iconResId, titleResId, textColorResId);
        this.url = url;
    }
}

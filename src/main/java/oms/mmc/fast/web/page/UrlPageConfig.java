package oms.mmc.fast.web.page;

public final class UrlPageConfig extends PageConfig {
    public String url;

    public UrlPageConfig(int pageType, int titleResId, int menuResId, String url) {
        // Uses the constructor that shows title and loading.
        super(pageType, titleResId, menuResId);
        this.url = url;
    }
}

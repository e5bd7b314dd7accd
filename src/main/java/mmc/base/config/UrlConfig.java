/*
 * Holds the web tab addresses as mutable public fields on one shared instance, so any code that
 * changes a field affects every later reader.
 */
package mmc.base.config;

/**
 * 网页标签的地址；在线参数 yi_sheng_cai_yun_url_config 会覆盖它们
 */
public final class UrlConfig {

    public static final UrlConfig INSTANCE = new UrlConfig();

    public String yiShengCaiYunUrl = "https://h5.yscy.example/yi_sheng_cai_yun";

    public String moreCeSuanUrl = "https://h5.yscy.example/more_ce_suan";

    public String myOrderUrl = "https://h5.yscy.example/my_order";

    private UrlConfig() {
    }
}

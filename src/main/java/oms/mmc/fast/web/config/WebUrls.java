package oms.mmc.fast.web.config;

/**
 * 配置域名
 */
public final class WebUrls {

    /**
     * Holds a support URL in a mutable static field that callers may reassign.
     */
    public static final class Support {

        public static String kefuUrl = "https://kefu.example/";

    }

}

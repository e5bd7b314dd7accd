/*
 * Holds the web module's process-wide settings: page configs, registration params and an event
 * listener, all public and assigned by callers. The single instance is created lazily by the
 * holder class, but access is gated on AppContext having a context set.
 */
package oms.mmc.fast.web.base;

import java.util.ArrayList;

import oms.mmc.fast.web.page.PageConfig;
import oms.mmc.fast.web.util.AppContext;

public final class FastWebAgent {

    public ArrayList<PageConfig> pageConfigs;

    public WebParams config;

    /**
     * 开放日志数据给开发者处理使用
     */
    public WebEventListener eventListener;

    private FastWebAgent() {

    }

    public static FastWebAgent getInstance() {

        // The gate checks only the AppContext context; config and eventListener may still be null
        // after it passes.
        boolean inject = AppContext.Holder.getInstance().context != null;
        if (!inject) {

            throw new IllegalArgumentException("FastWebAgent 还未调用init方法进行初始化喔");
        }

        return SingletonHolder.INSTANCE;
    }

    private static final class SingletonHolder {
        private static final FastWebAgent INSTANCE = new FastWebAgent();
    }

}

package oms.mmc.fast.web.util;

import android.content.Context;

/**
 * Holds one shared Context slot; FastWebAgent.getInstance refuses access until this context is
 * non-null.
 */
public final class AppContext {
    public Context context;

    private AppContext() {

    }

    public static final class Holder {
        /**
         * Created eagerly when Holder loads, with context null until a caller assigns it.
         */
        private static final AppContext INSTANCE = new AppContext();

        public static AppContext getInstance() {
            return INSTANCE;
        }
    }
}

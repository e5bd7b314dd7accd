package oms.mmc.fast.web.util;

import android.content.Context;

import oms.mmc.fast.web.base.FastWebAgent;
import oms.mmc.onlineparams.ParameterManager;

/**
 * Fetches the app's online parameters through ParameterManager, keyed by the tag from the
 * registered WebParams.
 */
public final class FeedbackLauncher {

    public static void open(Context context) {

        // Requires FastWebAgent initialised and its config assigned.
        String tag = FastWebAgent.getInstance().config.tag;
        ParameterManager.getInstance().fetchParameters(context, tag);
    }
}

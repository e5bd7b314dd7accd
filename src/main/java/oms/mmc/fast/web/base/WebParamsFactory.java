package oms.mmc.fast.web.base;

import oms.mmc.web.WebIntentParams;

/**
 * Builds WebIntentParams for a URL using the globally registered title and channel.
 */
public final class WebParamsFactory {

    public static WebIntentParams createParams(String url) {

        WebIntentParams params = new WebIntentParams();
        // Needs FastWebAgent initialised and its config assigned; each getInstance call repeats
        // the initialisation check.
        params.appTitle = FastWebAgent.getInstance().config.title;
        params.channel = FastWebAgent.getInstance().config.channel;
        params.url = url;

        return params;
    }
}

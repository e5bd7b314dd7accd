package oms.mmc.fast.web.navigation;

import oms.mmc.fast.web.base.BackPressHandler;

public interface WebHost extends BackPressHandler {

    /**
     * Called when the host's page is shown again.
     */
    void onShow();
}

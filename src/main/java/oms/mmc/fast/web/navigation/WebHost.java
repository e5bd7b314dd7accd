package oms.mmc.fast.web.navigation;

import oms.mmc.fast.web.base.BackPressHandler;

public interface WebHost extends BackPressHandler {

    /**
     * Connects the host to its page.
     */
    void onShow();
}

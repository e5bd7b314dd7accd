/*
 * Provides a new DefaultLoadViewController on each createController call; callers must bind it
 * before showing any state.
 */
package oms.mmc.factory.load.view;

import oms.mmc.factory.load.contract.LoadViewProvider;

/**
 *
 * 创建LoadViewController
 */
public final class LoadViewFactory implements LoadViewProvider{


    @Override
    public final LoadViewController createController() {
        return new DefaultLoadViewController();
    }

}

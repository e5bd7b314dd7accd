/*
 * Declares what a host supplies for wait dialogs: a factory of per-Activity WaitDialogFactory
 * objects and a controller provider.
 */
package oms.mmc.factory.wait.api;

import oms.mmc.factory.wait.controller.DialogControllerFactory;

/**
 * 类Api的描述：ProgressDialog提供器
 */
public interface WaitDialogProvider {

    /**
     * 获取生产Dialog的工厂对象，在这个方法中，你需要new WaitDialogFactory
     */
    DialogControllerFactory onWaitDialogFactoryReady();

    WaitDialogControllerProvider getWaitViewController();

}

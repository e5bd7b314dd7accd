/*
 * Declares a factory that makes a WaitDialogFactory for one given Activity on each call.
 */
package oms.mmc.factory.wait.controller;

import android.app.Activity;

import oms.mmc.factory.wait.WaitDialogFactory;

/**
 * 类Api的描述：Dialog控制接口，用于产生WaitDialogFactory
 */
public interface DialogControllerFactory {
    WaitDialogFactory madeWaitDialogController(Activity activity);
}

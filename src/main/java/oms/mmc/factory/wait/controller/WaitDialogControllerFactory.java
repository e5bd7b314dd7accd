/*
 * Supplies the default dialog controller factory, which builds progress-style wait dialogs for
 * whichever Activity is passed in.
 */
package oms.mmc.factory.wait.controller;

import android.app.Activity;

import oms.mmc.factory.wait.WaitDialogFactory;
import oms.mmc.factory.wait.creator.ProgressDialogCreator;

/**
 * 管理WaitDialog的类
 */
public class WaitDialogControllerFactory implements DialogControllerFactory {

    @Override
    public WaitDialogFactory madeWaitDialogController(Activity activity) {
        // The creator is passed as a class, not an instance, so WaitDialogFactory chooses when and
        // how ProgressDialogCreator gets created.
        return new WaitDialogFactory(activity, ProgressDialogCreator.class);
    }

}

/*
 * Each call creates a new WaitDialogFactory for the activity, passing YunShiWaitDialogIml as the
 * dialog class to use.
 */
package oms.mmc.mingpanyunshi.wait;

import android.app.Activity;

import oms.mmc.factory.wait.WaitDialogFactory;
import oms.mmc.factory.wait.controller.DialogControllerFactory;
import oms.mmc.mingpanyunshi.widget.dialog.YunShiWaitDialogIml;

/**
 * 运势的等待框：旋转的图片
 */
public class YunShiWaitDialogFactory implements DialogControllerFactory {

    @Override
    public WaitDialogFactory madeWaitDialogController(Activity activity) {
        return new WaitDialogFactory(activity, YunShiWaitDialogIml.class);
    }
}

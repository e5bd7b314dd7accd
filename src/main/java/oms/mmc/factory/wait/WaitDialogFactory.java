/*
 * Builds one WaitDialogController for Dialog from a class given at construction and hands it out
 * through getController. The controller is created by reflection and initialised with the host
 * activity's Application.
 */
package oms.mmc.factory.wait;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;

import java.lang.reflect.Constructor;

import oms.mmc.factory.wait.api.WaitDialogController;
import oms.mmc.factory.wait.api.WaitDialogControllerProvider;

public final class WaitDialogFactory implements WaitDialogControllerProvider<Dialog> {
    private WaitDialogController<Dialog> waitComponent;
    private Application application;

    /**
     * A null class throws IllegalArgumentException from here, so no factory is built.
     */
    public WaitDialogFactory(Activity host, Class waitIml) {
        // Must be set before createWaitComponent runs, since init receives this application.
        application = host.getApplication();
        if (waitComponent != null) {
            waitComponent.removeAllListener();
        }
        waitComponent = createWaitComponent(waitIml);
    }

    /**
     * Null class throws. Any other failure is printed and null is returned, so getController
     * can yield null.
     */
    private WaitDialogController<Dialog> createWaitComponent(Class<? extends WaitDialogController<Dialog>> waitComClass) {
        if (waitComClass == null) {
            throw new IllegalArgumentException("waitIml must not null");
        }
        WaitDialogController<Dialog> result = null;
        try {

            // 通过已设为可访问的构造器创建，非public的构造器也可用
            Constructor<? extends WaitDialogController<Dialog>> c = waitComClass.getDeclaredConstructor();
            c.setAccessible(true);
            result = c.newInstance();
            result.init(application);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns the same instance on every call, fixed in the constructor; it is null when
     * reflection failed.
     */
    @Override public final WaitDialogController<Dialog> getController() {
        return waitComponent;
    }


}

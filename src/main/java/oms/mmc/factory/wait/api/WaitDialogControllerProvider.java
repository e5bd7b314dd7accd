/*
 * Declares a single accessor that supplies a WaitDialogController bound to type T.
 */
package oms.mmc.factory.wait.api;

/**
 * 类Api的描述：Dialog控制接口获取器
 */
public interface WaitDialogControllerProvider<T> {

    WaitDialogController<T> getController();

}

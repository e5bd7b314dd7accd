/*
 * Declares a factory that builds a dialog of type T for an Activity with an initial message.
 */
package oms.mmc.factory.wait.api;

import android.app.Activity;

/**
 * 类Api的描述：产生Dialog的接口，Dialog需要传入Activity
 */
public interface DialogCreator<T> {
    T onCreateDialog(Activity context, CharSequence message);
}

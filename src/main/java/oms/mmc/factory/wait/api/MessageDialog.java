/*
 * Declares a dialog contract that adds message updates to the standard DialogInterface operations.
 */
package oms.mmc.factory.wait.api;

import android.content.DialogInterface;

/**
 * 规范要实现的WaitDialog的内容
 */
public interface MessageDialog extends DialogInterface {
    void setMessage(CharSequence text);
}

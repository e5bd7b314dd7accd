/*
 * Adapts the platform ProgressDialog to MessageDialog; its inherited setMessage and
 * DialogInterface methods satisfy the interface without extra code.
 */
package oms.mmc.factory.wait.impl;

import android.app.ProgressDialog;
import android.content.Context;

import oms.mmc.factory.wait.api.MessageDialog;

public final class MessageProgressDialog extends ProgressDialog implements MessageDialog {

    public MessageProgressDialog(Context context) {
        super(context);
    }

}

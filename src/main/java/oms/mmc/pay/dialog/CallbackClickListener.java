package oms.mmc.pay.dialog;

import android.content.DialogInterface;

public final class CallbackClickListener implements android.content.DialogInterface.OnClickListener {
    final DialogHelper.RetryCallback callback;
    final DialogHelper helper;

    public CallbackClickListener(DialogHelper dialoghelper2, DialogHelper.RetryCallback retrycallback1) {
        this.helper = dialoghelper2;
        this.callback = retrycallback1;
    }

    @Override
    final public void onClick(DialogInterface dialog, int which) {
        if (callback != null) {
            callback.onRetry();

        }
    }

}

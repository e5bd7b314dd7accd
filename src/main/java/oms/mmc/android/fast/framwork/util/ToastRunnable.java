/*
 * Holds the text and duration for one toast. When run, it logs the text under ToastHelper's tag
 * and shows it with the helper's context. The text is parsed as HTML, so markup such as bold tags
 * is rendered.
 */
package oms.mmc.android.fast.framwork.util;

import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

final class ToastRunnable implements Runnable {

    final ToastHelper helper;

    final CharSequence message;

    final int duration;

    ToastRunnable(ToastHelper helper, CharSequence message, int duration) {
        this.helper = helper;
        this.message = message;
        this.duration = duration;
    }

    @Override
    public final void run() {
        // A null or empty message is neither logged nor shown.
        if (!TextUtils.isEmpty(message)) {
            Log.d(ToastHelper.TAG, message.toString());

            Toast.makeText(helper.context, Html.fromHtml(message.toString()), duration).show();
        }
    }
}

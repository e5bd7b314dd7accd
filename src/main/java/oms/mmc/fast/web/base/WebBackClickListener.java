/*
 * Handles the top-left button by first stepping back in the web history, and only when no history
 * remains, asking whether to close the Activity.
 */
package oms.mmc.fast.web.base;

import android.app.AlertDialog;
import android.view.View;

/**
 * webApp头部按钮的监听
 */
final class WebBackClickListener implements View.OnClickListener {

    final WebActivity webActivity;     //拿到webAcitvity的内存引用地址

    WebBackClickListener(WebActivity webActivity) {
        this.webActivity = webActivity;
    }

    @Override public final void onClick(View v) {

        // Throws if webFragment is null, that is, before showFragment has run.
        boolean goBack = webActivity.webFragment.goBackIfPossible();
        // A false result means the WebView had no history or was null, so only then is leaving
        // confirmed.
        if (!goBack) {

            AlertDialog.Builder builder = new AlertDialog.Builder(webActivity);
            builder.setMessage("是否退出该网页？");

            // The positive listener reaches the Activity through this listener's webActivity field
            // to finish it.
            builder.setPositiveButton("是", new ExitConfirmListener(this));
            builder.setNegativeButton("否", null);

            builder.show();
        }
    }
}

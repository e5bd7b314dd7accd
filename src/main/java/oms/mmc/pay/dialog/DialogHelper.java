/*
 * Shows dialogs for one activity: a cancelable progress dialog handed back to the caller, and a
 * single reusable failure dialog with a retry button. The failure dialog is built on first show
 * and kept in failDialog, so later show and dismiss calls act on the same instance.
 */
package oms.mmc.pay.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.widget.Button;

import oms.mmc.R;

/**
 * 对话框
 */
public final class DialogHelper {

    public interface RetryCallback {
        void onRetry();
    }

    /**
     * 获取失败提示框
     */
    protected Dialog failDialog;

    /** 弹出框 */
    public AlertDialog alertDialog;

    public Activity activity;

    public DialogHelper(Activity activity) {
        this.activity = activity;
    }

    /** 关闭ProgressDialog对话框 */
    public static void dismissProgress(ProgressDialog dialog) {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    /**
     * 开启一个等到框
     */
    public final ProgressDialog showProgress(int message) {
        ProgressDialog pd = new ProgressDialog(activity);
        pd.setCancelable(true);
        pd.setMessage(activity.getString(message));

        if (!pd.isShowing()) {
            pd.show();
        }

        return pd;
    }

    /**
     * 显示获取付费点失败的Dialog
     */
    public final void showFailDialog() {
        // Layout inflation and retry-button wiring happen only on first creation;
        // RetryButtonListener receives this helper.
        if (failDialog == null) {
            failDialog = new Dialog(activity, R.style.COM_MMCPay_Fail_Dialog_Style);
            failDialog.setContentView(R.layout.com_velviria_pay_fail_dialog);
            Button retryButton = (Button)failDialog.findViewById(R.id.com_velviria_pay_button_retry);
            retryButton.setOnClickListener(new RetryButtonListener(this));
        }
        // Repeated calls while the dialog is visible leave it as it is.
        if (!failDialog.isShowing()) {
            failDialog.show();
        }
    }

    /**
     * 关闭加载失败的Dialog
     */
    public final void dismissFailDialog() {
        if (failDialog != null && failDialog.isShowing()) {
            failDialog.dismiss();
        }
    }

}

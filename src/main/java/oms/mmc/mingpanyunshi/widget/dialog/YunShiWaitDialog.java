/*
 * Shows a small centered loading dialog. It inflates a layout, sizes the window to wrap its
 * content with no dimming behind it, lets the user cancel by the back key or an outside touch, and
 * starts an animation on the layout's spinner image.
 */
package oms.mmc.mingpanyunshi.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import mmc.yunshi.R;

import oms.mmc.factory.wait.api.MessageDialog;

public class YunShiWaitDialog extends Dialog implements MessageDialog {

    /**
     * Uses the default loading layout and dialog theme.
     */
    public YunShiWaitDialog(Context context) {
        this(context, R.layout.yunshi_loading_layout, R.style.yun_shi_dialog_wait);
    }

    public YunShiWaitDialog(Context context, int layId, int theme) {
        super(context, theme);

        // Inflating with a null parent drops the root's XML layout params, so the window size is
        // set explicitly below.
        View root = LayoutInflater.from(context).inflate(layId, null);
        setContentView(root);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Zero keeps the screen behind the dialog at full brightness.
        params.dimAmount = 0f;
        window.setAttributes(params);

        setCancelable(true);
        setCanceledOnTouchOutside(true);

        // The layout must contain an ImageView with this id, or startAnimation fails on null.
        ImageView imageView = (ImageView) root.findViewById(R.id.loading_circle_iv);
        Animation circle_anim = AnimationUtils.loadAnimation(getContext(), R.anim.yunshi_default_loading);
        imageView.startAnimation(circle_anim);
    }

    public void setMessage(int resId) {

    }

    @Override
    public void setMessage(CharSequence charSequence) {

    }
}

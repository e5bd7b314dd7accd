/*
 * Builds a full-width popup from a layout holding a date-time view and confirm and cancel buttons,
 * and acts as the click listener of both buttons. Confirm hands the view's selection to the
 * listener and then closes the popup; cancel only closes it.
 */
package oms.mmc.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import oms.mmc.R;

/**
 * 底部弹出的日期时辰选择框：确定后把所选日期交给监听器
 */
public final class LunarDateTimePopup implements View.OnClickListener {

    public PopupWindow popup;
    final LunarDateTimeView dateTimeView;
    final LunarDateTimeView.OnDateTimeSetListener listener;
    final View confirmBtn;

    public LunarDateTimePopup(Activity activity, LunarDateTimeView.OnDateTimeSetListener listener) {
        this.listener = listener;
        View content = LayoutInflater.from(activity).inflate(R.layout.oms_mmc_lunar_date_time_popup, null);
        dateTimeView = content.findViewById(R.id.oms_mmc_lunar_date_time_view);
        confirmBtn = content.findViewById(R.id.oms_mmc_lunar_confirm_btn);
        confirmBtn.setOnClickListener(this);
        content.findViewById(R.id.oms_mmc_lunar_cancel_btn).setOnClickListener(this);
        // The last argument makes the popup focusable, so it takes touches and key events while
        // shown.
        popup = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    @Override
    public void onClick(View v) {
        if (v == confirmBtn) {
            dateTimeView.dispatchDateTimeSet(listener);
        }
        // Runs for both buttons, and after the listener when confirm was pressed.
        popup.dismiss();
    }
}

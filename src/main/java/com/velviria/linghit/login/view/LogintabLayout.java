/*
 * Draws a two-tab switch between account login and quick login, tracking the chosen tab in
 * directLogin. A click on either tab calls setDirectLogin to recolour the labels and show only the
 * chosen underline, then notifies the listener with the new mode, while a click on the tab already
 * selected does nothing. setDirectLogin can also be called directly to set the starting tab, which
 * updates the look without notifying.
 */
package com.velviria.linghit.login.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velviria.linghit.login.R;

import oms.mmc.util.AppUtils;

public class LogintabLayout extends LinearLayout implements View.OnClickListener {
    /**
     * false means the account tab is selected, true means the quick login tab.
     */
    protected boolean directLogin = false;

    public LogintabLayout(Context context) {
        this(context, null);
    }

    public LogintabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LogintabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(getContext(), R.layout.linghit_login_tab, this);
        // The bar is 40dp tall, converted to pixels for the current screen density, and spans the
        // parent's full width.
        int height = AppUtils.dp2px(getContext(), 40.0F);
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        setOrientation(HORIZONTAL);

        accountLoginLayout = findViewById(R.id.linghit_login_account_login_layout);
        accountLoginText = findViewById(R.id.linghit_login_account_login_tv);
        accountLoginLine = findViewById(R.id.linghit_login_account_login_line);
        quickLoginLayout = findViewById(R.id.linghit_login_quick_login_layout);
        quickLoginText = findViewById(R.id.linghit_login_quick_login_tv);
        quickLoginLine = findViewById(R.id.linghit_login_quick_login_line);
        // Both tab containers share this view as their click handler; onClick tells them apart by
        // reference.
        accountLoginLayout.setOnClickListener(this);
        quickLoginLayout.setOnClickListener(this);
    }

    public FrameLayout accountLoginLayout;
    private   TextView accountLoginText;
    private   View     accountLoginLine;
    public FrameLayout quickLoginLayout;
    private   TextView quickLoginText;
    private   View     quickLoginLine;

    @Override
    public void onClick(View v) {
        if (v == accountLoginLayout) {
            if (directLogin) {
                setDirectLogin(false);
                if (null != listener) {
                    // Only real changes are reported: leaving quick login fires the listener with
                    // false, and tapping the account tab while it is already selected fires
                    // nothing.
                    listener.onWayChanged(false);
                }
            }
        } else if (v == quickLoginLayout) {
            if (!directLogin) {
                setDirectLogin(true);
                if (null != listener) {
                    listener.onWayChanged(true);
                }
            }
        }
    }

    /**
     * The selected tab gets the accent colour and a visible underline, and the other gets the
     * content text colour and a hidden underline; calling this does not notify the listener.
     */
    public void setDirectLogin(boolean directLogin) {
        this.directLogin = directLogin;
        if (directLogin) {
            accountLoginText.setTextColor(getContext().getResources().getColor(R.color.linghit_login_content_text));
            accountLoginLine.setVisibility(View.GONE);
            quickLoginText.setTextColor(getContext().getResources().getColor(R.color.linghit_login_accent));
            quickLoginLine.setVisibility(View.VISIBLE);
        } else {
            accountLoginText.setTextColor(getContext().getResources().getColor(R.color.linghit_login_accent));
            accountLoginLine.setVisibility(View.VISIBLE);
            quickLoginText.setTextColor(getContext().getResources().getColor(R.color.linghit_login_content_text));
            quickLoginLine.setVisibility(View.GONE);
        }
    }

    /**
     * Optional; while it is null, tab changes still update the look but are not reported.
     */
    protected OnWayChangeListener listener;

    public void setWayChange(OnWayChangeListener wayChange) {
        this.listener = wayChange;
    }

    public interface OnWayChangeListener {
        /**
         * 切换接口
         *
         * @param quickWay true快捷登录，false账号登录
         */
        void onWayChanged(boolean quickWay);
    }
}

/*
 * Adds nothing to LinearLayout; whatever it shows is declared where it is used.
 */
package oms.mmc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 页面底部的标签栏，默认隐藏
 */
public class MMCBottomBarView extends LinearLayout {

	public MMCBottomBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

/*
 * Empty frame for a sized ad slot; it only exposes the no-op AdController shared with MMCAdView, a
 * Handler on the main looper and its Context.
 */
package oms.mmc.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 按尺寸投放的广告位，与 MMCAdView 一样不投放广告
 */
public class MMCAdSizeView extends FrameLayout {

	public MMCAdView.AdController adController = new MMCAdView.AdController();
	public Handler handler = new Handler(Looper.getMainLooper());
	public Context context;

	public MMCAdSizeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
}

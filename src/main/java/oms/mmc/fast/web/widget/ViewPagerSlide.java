/*
 * ViewPager whose touch paging can be switched off: with the flag false, both touch hooks return
 * false before reaching ViewPager, so swipes neither turn pages nor get taken from child views.
 */
package oms.mmc.fast.web.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ViewPagerSlide extends ViewPager{
	/**
	 * Defaults to true, so the pager swipes normally until setScanScroll(false) is called.
	 */
	private boolean scanScroll = true;

	public ViewPagerSlide(Context context) {
		super(context);
	}

	public ViewPagerSlide(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return scanScroll&&super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return scanScroll&&super.onTouchEvent(ev);
	}
	
	public void setScanScroll(boolean isCanScroll){
		this.scanScroll = isCanScroll;
	}
}

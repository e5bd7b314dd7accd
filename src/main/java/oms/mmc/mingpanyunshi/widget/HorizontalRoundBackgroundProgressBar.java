/*
 * Draws a horizontal progress bar as two rounded strips: a full-width track, then a reached strip
 * from the left whose length is progress divided by max. The measured height is the thicker strip
 * plus vertical padding, and the width takes whatever the parent's spec gives.
 */
package oms.mmc.mingpanyunshi.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

/**
 * 圆角背景的水平进度条（0 到 max）
 */
public class HorizontalRoundBackgroundProgressBar extends ProgressBar {

    protected Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected int mReachedProgressBarHeight = dp2px(4);
    protected int mUnReachedProgressBarHeight = dp2px(4);
    protected int mReachedBarColor = Color.parseColor("#D1A671");
    protected int mUnReachedBarColor = Color.parseColor("#EEEEEE");
    protected int mTextSize = sp2px(14);

    public HorizontalRoundBackgroundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        // 画笔从一开始就用这个字号（子类第一帧量字宽时用的就是它）
        mPaint.setTextSize(mTextSize);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With 4dp strips and 2dp of padding at the top and bottom, the wanted height is 8dp;
        // resolveSize then adjusts that to the parent's spec.
        int height = getPaddingTop() + getPaddingBottom() + Math.max(mReachedProgressBarHeight, mUnReachedProgressBarHeight);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Centres the strip vertically, and a radius of half its height gives it semicircular
        // ends.
        float top = (getHeight() - mUnReachedProgressBarHeight) / 2f;
        float radius = mUnReachedProgressBarHeight / 2f;
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mUnReachedBarColor);
        canvas.drawRoundRect(new RectF(left, top, left + width, top + mUnReachedProgressBarHeight), radius, radius, mPaint);
        // A 300px track at progress 40 of 100 gives a 120px reached strip, drawn after the track
        // so it sits on top.
        float reached = width * getProgress() / getMax();
        mPaint.setColor(mReachedBarColor);
        canvas.drawRoundRect(new RectF(left, top, left + reached, top + mUnReachedProgressBarHeight), radius, radius, mPaint);
    }

    protected int dp2px(int dp) {
        // applyDimension scales by the display density, and the int cast truncates, so 4dp at
        // density 2.625 is 10.5 and becomes 10px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    protected int sp2px(int sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }
}

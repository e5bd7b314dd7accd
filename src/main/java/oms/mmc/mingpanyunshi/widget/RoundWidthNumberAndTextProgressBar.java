/*
 * Draws a progress value as a ring with the value as a large number in its center. When the parent
 * leaves a dimension open, onMeasure sizes the view around a circle of mRadius plus the thicker
 * stroke and padding. onDraw paints in a fixed order: a wide background ring, the progress arc, a
 * white disc over the middle, then the number and a unit label. All steps share one Paint, so each
 * step sets style, color and stroke width before drawing. The public size and padding fields are
 * read on every draw.
 */
package oms.mmc.mingpanyunshi.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import mmc.yunshi.R;

public class RoundWidthNumberAndTextProgressBar extends HorizontalRoundBackgroundProgressBar {

    /**
     * Fill color of the inner disc that covers the inner edge of both rings.
     */
    private static final int DEFAULT_COLOR_WHITE = 0xFFFEFEFE;

    /**
     * Circle radius in px, defaulting to 30dp and overridable by the yunshi_radius attribute; the
     * circle is centered at (mRadius, mRadius) after the padding translate.
     */
    private int mRadius = dp2px(30);
    public boolean isDrawText = true;
    /**
     * Text sizes and the two padding values below are in sp and go through sp2px at draw time.
     */
    public int numberTextSize = 40;
    public int unitTextSize = 24;
    public int centerSize = 15;
    public int numberTextPadding = 25;
    public int unitTextPadding = 6;

    public RoundWidthNumberAndTextProgressBar(Context context) {
        this(context, null);
    }

    public RoundWidthNumberAndTextProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Overrides whatever reached height the superclass constructor left, making it 2.5 times
        // the unreached height; for example 4 px gives 10, and 3 px gives 7 because the cast
        // truncates 7.5.
        mReachedProgressBarHeight = (int) (mUnReachedProgressBarHeight * 2.5f);

        TypedArray ta = context.obtainStyledAttributes(attrs,
                R.styleable.RoundWidthNumberAndTextProgressBar);

        mRadius = (int) ta.getDimension(R.styleable.RoundWidthNumberAndTextProgressBar_yunshi_radius,
                mRadius);

        // The TypedArray must not be read after recycle, so mRadius is copied out first.
        ta.recycle();

        mTextSize = sp2px(14);

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setStrokeCap(Paint.Cap.SQUARE);
    }

    private String text;

    @Override
    protected synchronized void onDraw(Canvas canvas) {

        text = getProgress() + "";
        float textWidth = mPaint.measureText(text);
        // Half of descent plus ascent is negative for typical fonts, so subtracting it from the
        // center Y moves the baseline down and vertically centers the glyphs; it uses whatever
        // text size the paint holds at this point.
        float textHeight = (mPaint.descent() + mPaint.ascent()) / 2;


        // At 100 the unit label is empty, so only the number is drawn.
        String unitText = getProgress() == 100 ? "" : "分";
            float unitTextWidth = mPaint.measureText(unitText);
        float unitTextHeight = (mPaint.descent() + mPaint.ascent()) / 2;

        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop());
        mPaint.setStyle(Paint.Style.STROKE); //设置空心
        mPaint.setColor(mUnReachedBarColor); //设置未到达部分的颜色
        // This ring is drawn at radius mRadius plus the reached height, so it lies mostly outside
        // the arc; with unreached 4 px and reached 10 px it spans R+4 to R+16 and the arc spans
        // R-5 to R+5.
        mPaint.setStrokeWidth(mUnReachedProgressBarHeight * 3); //设置底部圆环的粗细
        canvas.drawCircle(mRadius, mRadius, mRadius + mReachedProgressBarHeight, mPaint);


        mPaint.setColor(mReachedBarColor); // 设置已到达部分的颜色
        mPaint.setStrokeWidth(mReachedProgressBarHeight);

        // Float math avoids integer division; for example 25 of 100 gives 90 degrees.
        float sweepAngle = getProgress() * 1.0f / getMax() * 360;

        // Bounds of the circle of radius mRadius, matching the rings' center.
        RectF oval = new RectF(0, 0, mRadius * 2, mRadius * 2);
        // 起始角度为-90度（顶部），按进度比例扫过对应角度（一圈为360度）
        canvas.drawArc(oval, -90, sweepAngle, false, mPaint); //根据进度画圆弧


//		如果不被填充类型被设置为 Style.STROKE 那么，绘制出的图形将是一个仅有边框的空心图形
//		如果不被填充类型被设置为 Style.FILL，那么图形将是被填充为实心的，而填充的颜色的即我们 Paint 画笔的颜色。
//		如果不被填充类型被设置为 Style.FILL_AND_STROKE ，那么图形既有边框，又有被填充内部。
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(DEFAULT_COLOR_WHITE);
        // Covers everything inside mRadius minus 1dp, so only the outer half of the arc stays
        // visible.
        canvas.drawCircle(mRadius, mRadius, mRadius - dp2px(1), mPaint);

        // 画大数字
        //int mRadius - textWidth / 2 是居中显示的幻术
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mReachedBarColor);
        mPaint.setTextSize(sp2px(numberTextSize));
        // The number is shifted left by numberTextPadding so the unit label fits to its right, and
        // its baseline is pushed 10% lower.
        canvas.drawText(text, mRadius - textWidth / 2 - sp2px(numberTextPadding), (mRadius - textHeight) * 1.1f, mPaint);

        mPaint.setTextSize(sp2px(unitTextSize)); //画单位文字
        // The unit label sits to the right of center by half its width plus unitTextPadding, with
        // its baseline 4sp below the centered baseline.
        canvas.drawText(unitText, mRadius + unitTextWidth / 2 + sp2px(unitTextPadding), mRadius -  unitTextHeight+sp2px(4), mPaint);

        if (isDrawText) {
            String textScore = getContext().getResources().getString(R.string.lingji_destiny_analyze_score);
            float textScoreWidth = mPaint.measureText(textScore);
            float textScoreHeight = (mPaint.descent() + mPaint.ascent()) / 2;

            mPaint.setColor(mReachedBarColor);
            mPaint.setTextSize(sp2px(centerSize));
        }
        // Undoes the padding translate and any paint-independent canvas state from this draw.
        canvas.restore();
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec,
                                          int heightMeasureSpec) {
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // The reserved room uses the thicker of the two strokes.
        int maxProgressBarHeight = Math.max(mReachedProgressBarHeight,
                mUnReachedProgressBarHeight);

        // Only an unconstrained or AT_MOST height is replaced; for example, radius 90 px, stroke
        // 10 px and no padding give 190 px.
        if (heightMode != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(getPaddingBottom()
                    + getPaddingTop() + mRadius * 2 + maxProgressBarHeight, MeasureSpec.EXACTLY);
        }

        if (widthMode != MeasureSpec.EXACTLY) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(getPaddingLeft()
                    + getPaddingRight() + mRadius * 2 + maxProgressBarHeight, MeasureSpec.EXACTLY);
        }

        super.onMeasure(heightMeasureSpec, heightMeasureSpec);
    }

    public void setCenterSize(int centerSize) {
        this.centerSize = centerSize;
    }

    public void setDrawText(boolean isDraw) {
        this.isDrawText = isDraw;
    }

    /**
     * Both values are in sp; the first moves the number left of center, and the second moves the
     * unit label right.
     */
    public void setTextPadding(int numberPadding, int unitPadding) {
        this.numberTextPadding = numberPadding;
        this.unitTextPadding = unitPadding;
    }

    public void setTextSize(int numberSize, int unitSize) {
        this.numberTextSize = numberSize;
        this.unitTextSize = unitSize;
    }
}

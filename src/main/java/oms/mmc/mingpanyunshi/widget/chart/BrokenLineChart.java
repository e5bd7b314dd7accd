/*
 * Draws a line chart once configAndDrawView supplies a config and the scores. The left labels are
 * spread evenly from top to bottom, each with a grid line. The bottom labels sit under the points.
 * Each score maps linearly into the plot height. The config's stress index is drawn in the line
 * colour with a dot twice the normal size.
 */
package oms.mmc.mingpanyunshi.widget.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import oms.mmc.mingpanyunshi.widget.chart.config.IBrokenLineConfig;

/**
 * 一周运势折线图：左侧刻度，底部星期，七个分数（0 到 100）连成折线，今天的点加大
 */
public class BrokenLineChart extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private IBrokenLineConfig mConfig;
    private int[] mScores;

    public BrokenLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
    }

    public void configAndDrawView(IBrokenLineConfig config, int[] scores) {
        mConfig = config;
        mScores = scores;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn until configAndDrawView has run.
        if (mConfig == null || mScores == null) {
            return;
        }
        String[] leftText = mConfig.onGetLeftTextArr();
        String[] bottomText = mConfig.onGetBottomTextArr();
        float textHeight = mPaint.getTextSize();
        // The left margin is the width of the text 100 plus one text height, so three-digit scale
        // labels stay clear of the plot.
        float left = mPaint.measureText("100") + textHeight;
        float top = textHeight;
        float bottom = getHeight() - textHeight * 2;
        // Points are spaced evenly: 7 scores across 600px of plot width give a step of 100px.
        float stepX = (getWidth() - left - textHeight) / (mScores.length - 1);

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.GRAY);
        for (int i = 0; i < leftText.length; i++) {
            float y = top + (bottom - top) * i / (leftText.length - 1);
            canvas.drawText(leftText[i], 0, y + textHeight / 3, mPaint);
            canvas.drawLine(left, y, getWidth() - textHeight, y, mPaint);
        }
        for (int i = 0; i < bottomText.length && i < mScores.length; i++) {
            mPaint.setColor(i == mConfig.onGetBottomStressPointIndex() ? mConfig.onGetLineColor() : Color.GRAY);
            canvas.drawText(bottomText[i], left + stepX * i - mPaint.measureText(bottomText[i]) / 2, getHeight() - textHeight / 2, mPaint);
        }

        mPaint.setColor(mConfig.onGetLineColor());
        mPaint.setStrokeWidth(textHeight / 4);
        float radius = textHeight / 3;
        for (int i = 0; i < mScores.length; i++) {
            float x = left + stepX * i;
            // Score 100 lands on the top edge and 0 on the bottom; with top at 30 and bottom at
            // 330, a score of 50 sits at y 180.
            float y = bottom - (bottom - top) * mScores[i] / 100f;
            if (i > 0) {
                canvas.drawLine(left + stepX * (i - 1), bottom - (bottom - top) * mScores[i - 1] / 100f, x, y, mPaint);
            }
            canvas.drawCircle(x, y, i == mConfig.onGetBottomStressPointIndex() ? radius * 2 : radius, mPaint);
        }
    }
}

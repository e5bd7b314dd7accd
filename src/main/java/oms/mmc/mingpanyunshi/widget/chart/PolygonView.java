/*
 * Draws a radar chart once config supplies the categories, values and colours, one entry per axis.
 * The four grid rings and the spokes are drawn first, then a translucent polygon through the value
 * points, then a dot and a label on each axis. The three arrays are read by the same index, so
 * categories and colours must be at least as long as values.
 */
package oms.mmc.mingpanyunshi.widget.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 多边形（雷达）图：每个类别一条轴，分数 0 到 100，轴端写类别与分数
 */
public class PolygonView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String[] mCategories;
    private int[] mValues;
    private int[] mColors;

    public PolygonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    public void config(String[] categories, int[] values, int[] colors) {
        mCategories = categories;
        mValues = values;
        mColors = colors;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mValues == null) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Leaves two text heights of margin so the labels beyond the outer ring fit inside the
        // view.
        float radius = Math.min(cx, cy) - mPaint.getTextSize() * 2;
        int count = mValues.length;

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.LTGRAY);
        for (int ring = 1; ring <= 4; ring++) {
            // The rings sit at 25, 50, 75 and 100 percent of the radius; a null values array makes
            // polygon use the ring radius at every vertex.
            canvas.drawPath(polygon(cx, cy, radius * ring / 4, null), mPaint);
        }
        for (int i = 0; i < count; i++) {
            canvas.drawLine(cx, cy, x(cx, radius, i), y(cy, radius, i), mPaint);
        }

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.argb(80, 209, 166, 113));
        canvas.drawPath(polygon(cx, cy, radius, mValues), mPaint);
        for (int i = 0; i < count; i++) {
            // A value of 50 with a radius of 200 puts the dot 100px from the centre.
            float r = radius * mValues[i] / 100f;
            mPaint.setColor(mColors[i]);
            canvas.drawCircle(x(cx, r, i), y(cy, r, i), mPaint.getTextSize() / 3, mPaint);
            String text = mCategories[i] + " " + mValues[i];
            // The label sits one text height beyond the outer ring, centred on its axis.
            float tx = x(cx, radius + mPaint.getTextSize(), i) - mPaint.measureText(text) / 2;
            float ty = y(cy, radius + mPaint.getTextSize(), i) + mPaint.getTextSize() / 3;
            canvas.drawText(text, tx, ty, mPaint);
        }
    }

    private Path polygon(float cx, float cy, float radius, int[] values) {
        Path path = new Path();
        for (int i = 0; i < mValues.length; i++) {
            float r = values == null ? radius : radius * values[i] / 100f;
            if (i == 0) {
                path.moveTo(x(cx, r, i), y(cy, r, i));
            } else {
                path.lineTo(x(cx, r, i), y(cy, r, i));
            }
        }
        path.close();
        return path;
    }

    /**
     * 第 i 条轴从正上方起顺时针排列
     */
    private float x(float cx, float r, int i) {
        // With 4 axes, i = 1 gives an angle of pi/2: sin is 1 and cos is 0, so the point lies
        // right of the centre at the same height.
        return (float) (cx + r * Math.sin(2 * Math.PI * i / mValues.length));
    }

    private float y(float cy, float r, int i) {
        return (float) (cy - r * Math.cos(2 * Math.PI * i / mValues.length));
    }
}

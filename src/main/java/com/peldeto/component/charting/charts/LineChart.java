/*
 * Draws a line on top of Chart: drawData turns the revealed entries into pixel points, joins them
 * with one path of cubic curves in the set's first colour, then optionally draws circles and value
 * labels, and last the entries' icons so they stay on top.
 */
package com.peldeto.component.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.peldeto.component.charting.data.Entry;
import com.peldeto.component.charting.data.LineData;
import com.peldeto.component.charting.data.LineDataSet;

import java.text.DecimalFormat;
import java.util.List;

/**
 * A line through the entries in x order, joined by horizontal bezier curves; each entry's icon is
 * drawn on its point.
 */
public class LineChart extends Chart<LineData> {

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void drawData(Canvas canvas, RectF content) {
        LineDataSet set = mData.getDataSet();
        List<Entry> entries = set.getEntries();
        // At least one point even at phase 0, so the path always has a start; ceil shows a partly
        // reached point, e.g. 4 entries at phase 0.3 draw 2.
        int count = Math.max(1, (int) Math.ceil(entries.size() * mPhaseX));
        count = Math.min(count, entries.size());

        float[] px = new float[count];
        float[] py = new float[count];
        for (int i = 0; i < count; i++) {
            Entry e = entries.get(i);
            px[i] = toPixelX(e.getX(), content);
            // Heights grow from the axis minimum, not from zero: with mYMin 0, y 80 at phase 0.25
            // is drawn at 20.
            py[i] = toPixelY(mYMin + (e.getY() - mYMin) * mPhaseY, content);
        }

        mRenderPaint.setStyle(Paint.Style.STROKE);
        mRenderPaint.setStrokeWidth(dp(set.getLineWidth()));
        mRenderPaint.setColor(set.getColor(0));
        Path path = new Path();
        path.moveTo(px[0], py[0]);
        for (int i = 1; i < count; i++) {
            // Both control points sit halfway between the two points, the first at the previous
            // height and the second at the new one, so the curve leaves and meets each point flat:
            // (0,100) to (100,50) uses (50,100) and (50,50).
            float midX = px[i - 1] + (px[i] - px[i - 1]) / 2f;
            path.cubicTo(midX, py[i - 1], midX, py[i], px[i], py[i]);
        }
        canvas.drawPath(path, mRenderPaint);

        if (set.isDrawCirclesEnabled()) {
            // The paint keeps colour 0, so circles of radius 4dp and value labels share the line's
            // colour.
            mRenderPaint.setStyle(Paint.Style.FILL);
            for (int i = 0; i < count; i++) {
                canvas.drawCircle(px[i], py[i], dp(4f), mRenderPaint);
            }
        }
        if (set.isDrawValuesEnabled()) {
            mRenderPaint.setStyle(Paint.Style.FILL);
            mRenderPaint.setTextSize(dp(9f));
            mRenderPaint.setTextAlign(Paint.Align.CENTER);
            DecimalFormat format = new DecimalFormat("###,###,##0.0");
            for (int i = 0; i < count; i++) {
                canvas.drawText(format.format(entries.get(i).getY()), px[i], py[i] - dp(5f), mRenderPaint);
            }
        }
        for (int i = 0; i < count; i++) {
            Drawable icon = entries.get(i).getIcon();
            if (icon != null) {
                // A drawable that reports a non-positive intrinsic size gets 16dp instead; the
                // icon is centred on its point.
                int w = icon.getIntrinsicWidth() > 0 ? icon.getIntrinsicWidth() : (int) dp(16f);
                int h = icon.getIntrinsicHeight() > 0 ? icon.getIntrinsicHeight() : (int) dp(16f);
                icon.setBounds((int) (px[i] - w / 2f), (int) (py[i] - h / 2f), (int) (px[i] + w / 2f), (int) (py[i] + h / 2f));
                icon.draw(canvas);
            }
        }
    }
}

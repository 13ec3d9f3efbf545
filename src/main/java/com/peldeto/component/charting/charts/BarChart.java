/*
 * Draws bars on top of Chart: it widens the X range by half a bar on each side, pulls zero into
 * the Y range, then draws each revealed entry as a filled rectangle from zero to its value.
 */
package com.peldeto.component.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.peldeto.component.charting.data.BarData;
import com.peldeto.component.charting.data.BarDataSet;
import com.peldeto.component.charting.data.BarEntry;

import java.text.DecimalFormat;
import java.util.List;

/**
 * One bar per entry, centred on its x and rising from zero to its y.
 */
public class BarChart extends Chart<BarData> {

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected float[] computeXRange() {
        // Half a bar on each side keeps the outer bars whole: entries at x 0..4 with width 0.8
        // give -0.4..4.4.
        float half = mData.getBarWidth() / 2f;
        return new float[]{mData.getXMin() - half, mData.getXMax() + half};
    }

    @Override
    protected float[] computeDataYRange() {
        // Zero is always inside the data range, so bars have a base to rise from: y 3..9 becomes
        // 0..9.
        return new float[]{Math.min(0f, mData.getYMin()), Math.max(0f, mData.getYMax())};
    }

    @Override
    protected void drawData(Canvas canvas, RectF content) {
        BarDataSet set = mData.getDataSet();
        List<BarEntry> entries = set.getEntries();
        // Entries revealed by animateX; ceil shows a partly reached bar, e.g. 5 entries at phase
        // 0.5 draw 3, and min stops rounding past the list.
        int count = Math.min(entries.size(), (int) Math.ceil(entries.size() * mPhaseX));
        float half = mData.getBarWidth() / 2f;
        // Zero clamped into the axis range, so a range without zero starts the bars at its nearest
        // edge.
        float base = Math.max(mYMin, Math.min(mYMax, 0f));
        RectF bar = new RectF();
        DecimalFormat format = new DecimalFormat("###,###,##0.0");
        for (int i = 0; i < count; i++) {
            BarEntry e = entries.get(i);
            // Height grows with mPhaseY from the base: with base 0, y 8 at phase 0.5 is drawn to
            // 4.
            float top = base + (e.getY() - base) * mPhaseY;
            // Max and min order the two ends, so a negative bar, which lies below the base, still
            // gives a pixel top above its pixel bottom.
            bar.set(toPixelX(e.getX() - half, content), toPixelY(Math.max(top, base), content),
                    toPixelX(e.getX() + half, content), toPixelY(Math.min(top, base), content));
            // The paint is shared with the border pass, so style and colour are set again for
            // every bar.
            mRenderPaint.setStyle(Paint.Style.FILL);
            mRenderPaint.setColor(set.getColor(i));
            canvas.drawRect(bar, mRenderPaint);
            if (set.getBarBorderWidth() > 0f) {
                mRenderPaint.setStyle(Paint.Style.STROKE);
                mRenderPaint.setStrokeWidth(dp(set.getBarBorderWidth()));
                mRenderPaint.setColor(Color.BLACK);
                canvas.drawRect(bar, mRenderPaint);
            }
            if (set.isDrawValuesEnabled()) {
                mRenderPaint.setStyle(Paint.Style.FILL);
                mRenderPaint.setColor(set.getColor(i));
                mRenderPaint.setTextSize(dp(9f));
                mRenderPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(format.format(e.getY()), bar.centerX(), bar.top - dp(3f), mRenderPaint);
            }
        }
    }
}

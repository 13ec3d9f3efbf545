/*
 * Base view for the charts: onDraw turns the data's ranges into axis ranges and label values,
 * carves a content rectangle out of the view for the axis labels, draws grid, axes and labels, and
 * then lets the subclass draw the entries clipped to the content's width. The ranges of each pass
 * are stored in mXMin..mYMax, which toPixelX and toPixelY read, so subclasses convert values to
 * pixels inside drawData. Animations change only the two phases and redraw; the subclass decides
 * how the phases cut and scale its entries.
 */
package com.peldeto.component.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.peldeto.component.charting.animation.Easing;
import com.peldeto.component.charting.components.Description;
import com.peldeto.component.charting.components.Legend;
import com.peldeto.component.charting.components.XAxis;
import com.peldeto.component.charting.components.YAxis;
import com.peldeto.component.charting.data.ChartData;
import com.peldeto.component.charting.utils.ViewPortHandler;

/**
 * A chart drawn on its own canvas: the left (and right) Y axis with labels and grid lines, the X
 * axis at the bottom, and the data in between, scaled to the axes' ranges. With no data, or with
 * no entries, only the no-data text is drawn.
 */
public abstract class Chart<D extends ChartData<?>> extends View {
    /**
     * Null means no data; onDraw calls the range methods and drawData only when isEmpty is false,
     * so they read it without a null check.
     */
    protected D mData;

    /**
     * Drawn centred in the view while isEmpty holds; null or an empty string draws nothing.
     */
    private String mNoDataText = "No chart data available.";
    private final Paint mInfoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Shared by every axis, so each use sets its text size first; measuring with a stale size
     * would misplace the content edges.
     */
    protected final Paint mAxisLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Lent to subclasses for their drawing; they set style and colour before each use.
     */
    protected final Paint mRenderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mGridBackgroundPaint = new Paint();

    private boolean mTouchEnabled = true;
    private boolean mScaleEnabled = true;
    /**
     * When set, the content rectangle is filled before any grid line, so lines and data paint over
     * it.
     */
    private boolean mDrawGridBackground = false;

    /**
     * Extra room around the content, in dp.
     */
    private float mExtraLeftOffset, mExtraTopOffset, mExtraRightOffset, mExtraBottomOffset;

    private final Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    protected final XAxis mXAxis = new XAxis();
    protected final YAxis mAxisLeft = new YAxis();
    protected final YAxis mAxisRight = new YAxis();
    /**
     * Takes the bounds onDraw computes and hands back the content rectangle everything is drawn
     * in.
     */
    protected final ViewPortHandler mViewPortHandler = new ViewPortHandler();

    /**
     * Share of the entries drawn (phaseX) and of their heights (phaseY), run from 0 to 1 by the
     * animations.
     */
    protected float mPhaseX = 1f;
    protected float mPhaseY = 1f;

    /**
     * The ranges the last drawing used.
     */
    protected float mXMin, mXMax, mYMin, mYMax;

    public Chart(Context context) {
        super(context);
        init();
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Chart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Shared by the three constructors. Clearing the will-not-draw flag makes the view system call
     * onDraw for this view.
     */
    private void init() {
        mInfoPaint.setColor(Color.rgb(247, 189, 51));
        mInfoPaint.setTextAlign(Paint.Align.CENTER);
        mInfoPaint.setTextSize(dp(12f));
        mLinePaint.setStyle(Paint.Style.STROKE);
        mGridBackgroundPaint.setColor(Color.rgb(240, 240, 240));
        mGridBackgroundPaint.setStyle(Paint.Style.FILL);
        setWillNotDraw(false);
    }

    /**
     * Converts dp to pixels with the display density: at density 2, dp(5f) gives 10.
     */
    protected float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Only stores the data and schedules a redraw; the phases keep their current values.
     */
    public void setData(D data) {
        mData = data;
        invalidate();
    }

    /**
     * Drops the data; the chart shows its no-data text.
     */
    public void clear() {
        mData = null;
        invalidate();
    }

    /**
     * Removes every entry but keeps the data object.
     */
    public void clearValues() {
        if (mData != null) {
            mData.clearValues();
        }
        invalidate();
    }

    public boolean isEmpty() {
        // A data object with no entries counts as empty too, so it also shows the no-data text.
        return mData == null || mData.getEntryCount() <= 0;
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public void setNoDataTextColor(int color) {
        mInfoPaint.setColor(color);
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setExtraBottomOffset(float offset) {
        mExtraBottomOffset = offset;
    }

    /**
     * All four are in dp and turned into pixels in onDraw.
     */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        mExtraLeftOffset = left;
        mExtraTopOffset = top;
        mExtraRightOffset = right;
        mExtraBottomOffset = bottom;
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    /**
     * Reveals the entries from left to right over the given time.
     */
    public void animateX(int durationMillis, Easing.EasingOption easing) {
        // Runs the phase from 0 to 1, mapped through the easing curve; each frame stores it and
        // redraws, so the subclass reveals more entries every frame. Linear leaves the progress
        // unchanged.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.setInterpolator(easing::getInterpolation);
        animator.addUpdateListener(a -> {
            mPhaseX = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    /**
     * Grows the values from the bottom over the given time.
     */
    public void animateY(int durationMillis, Easing.EasingOption easing) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.setInterpolator(easing::getInterpolation);
        animator.addUpdateListener(a -> {
            mPhaseY = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    /**
     * The X range {min, max} of the data as drawn.
     */
    protected float[] computeXRange() {
        // Subclasses override it to make room around the data, as BarChart does for half a bar.
        return new float[]{mData.getXMin(), mData.getXMax()};
    }

    /**
     * The data's Y range {min, max} the axes widen.
     */
    protected float[] computeDataYRange() {
        return new float[]{mData.getYMin(), mData.getYMax()};
    }

    /**
     * Draws the entries inside the content rectangle.
     */
    protected abstract void drawData(Canvas canvas, RectF content);

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The ranges are not computed for empty data, so mXMin..mYMax keep the values of the last
        // drawn pass.
        if (isEmpty()) {
            if (mNoDataText != null && mNoDataText.length() > 0) {
                canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mInfoPaint);
            }
            return;
        }

        float[] x = computeXRange();
        mXMin = x[0];
        mXMax = x[1];
        float[] data = computeDataYRange();
        // A disabled left axis hands the range and labels to the right one, and both axes then
        // share those label values.
        YAxis leading = mAxisLeft.isEnabled() ? mAxisLeft : mAxisRight;
        float[] y = leading.computeRange(data[0], data[1]);
        mYMin = y[0];
        mYMax = y[1];
        float[] yLabels = leading.computeLabelValues(mYMin, mYMax);
        // Distance between labels, or the whole range with a single label; getFormattedLabel
        // derives the decimals from it, e.g. labels 0, 2.5, 5 give 2.5 and one decimal.
        float yStep = yLabels.length > 1 ? Math.abs(yLabels[1] - yLabels[0]) : Math.abs(mYMax - mYMin);

        // Room for the labels outside the content area.
        float pad = dp(5f);
        // The content starts inside the extra offsets and a 5dp pad; labels then push the left,
        // right and bottom edges further in.
        float left = dp(mExtraLeftOffset) + pad;
        float right = getWidth() - dp(mExtraRightOffset) - pad;
        float top = dp(mExtraTopOffset) + pad;
        float bottom = getHeight() - dp(mExtraBottomOffset) - pad;
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawLabelsEnabled()) {
            mAxisLabelPaint.setTextSize(dp(mAxisLeft.getTextSize()));
            // The widest Y label plus a pad, so right-aligned labels placed 5dp left of the
            // content still fit.
            left += maxLabelWidth(mAxisLeft, yLabels, yStep) + pad;
        }
        if (mAxisRight.isEnabled() && mAxisRight.isDrawLabelsEnabled()) {
            mAxisLabelPaint.setTextSize(dp(mAxisRight.getTextSize()));
            right -= maxLabelWidth(mAxisRight, yLabels, yStep) + pad;
        }
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            mAxisLabelPaint.setTextSize(dp(mXAxis.getTextSize()));
            bottom -= mAxisLabelPaint.getFontSpacing() + pad;
        }
        // On a view too small for its labels nothing at all is drawn, not even the no-data text.
        if (right <= left || bottom <= top) {
            return;
        }
        mViewPortHandler.restrainViewPort(left, top, right, bottom);
        RectF content = mViewPortHandler.getContentRect();

        if (mDrawGridBackground) {
            canvas.drawRect(content, mGridBackgroundPaint);
        }
        // The order sets the layering: grid and axes first, data last so it stays on top.
        drawYAxis(canvas, content, mAxisLeft, yLabels, yStep, true);
        drawYAxis(canvas, content, mAxisRight, yLabels, yStep, false);
        drawXAxis(canvas, content);

        // Clips only left and right: data beyond the X range is cut, while value labels may rise
        // above the content top. Save and restore keep the clip from reaching later drawing.
        canvas.save();
        canvas.clipRect(content.left, 0, content.right, getHeight());
        drawData(canvas, content);
        canvas.restore();
    }

    private float maxLabelWidth(YAxis axis, float[] values, float step) {
        float width = 0f;
        for (float v : values) {
            width = Math.max(width, mAxisLabelPaint.measureText(axis.getFormattedLabel(v, step)));
        }
        return width;
    }

    /**
     * The values are the leading axis' labels for both sides, so a right axis repeats the left
     * one's grid lines at the same heights.
     */
    private void drawYAxis(Canvas canvas, RectF content, YAxis axis, float[] values, float step, boolean isLeft) {
        if (!axis.isEnabled()) {
            return;
        }
        if (axis.isDrawGridLinesEnabled()) {
            mLinePaint.setColor(axis.getGridColor());
            mLinePaint.setStrokeWidth(dp(0.5f));
            for (float v : values) {
                float py = toPixelY(v, content);
                canvas.drawLine(content.left, py, content.right, py, mLinePaint);
            }
        }
        if (axis.isDrawAxisLineEnabled()) {
            mLinePaint.setColor(axis.getAxisLineColor());
            mLinePaint.setStrokeWidth(dp(axis.getAxisLineWidth()));
            float px = isLeft ? content.left : content.right;
            canvas.drawLine(px, content.top, px, content.bottom, mLinePaint);
        }
        if (axis.isDrawLabelsEnabled()) {
            mAxisLabelPaint.setTextSize(dp(axis.getTextSize()));
            mAxisLabelPaint.setColor(axis.getTextColor());
            mAxisLabelPaint.setTextAlign(isLeft ? Paint.Align.RIGHT : Paint.Align.LEFT);
            // Labels stand 5dp outside the content, aligned toward it on either side.
            float px = isLeft ? content.left - dp(5f) : content.right + dp(5f);
            // Ascent is negative, so half is the offset from the baseline to the text's middle;
            // subtracting it centres the label on its grid line, e.g. ascent -10 and descent 3
            // give -3.5, a baseline 3.5 below the line.
            float half = (mAxisLabelPaint.descent() + mAxisLabelPaint.ascent()) / 2f;
            for (float v : values) {
                canvas.drawText(axis.getFormattedLabel(v, step), px, toPixelY(v, content) - half, mAxisLabelPaint);
            }
        }
    }

    private void drawXAxis(Canvas canvas, RectF content) {
        if (!mXAxis.isEnabled()) {
            return;
        }
        // The X axis computes its own labels from the stored X range, which for bars includes the
        // half bar added on each side.
        float[] values = mXAxis.computeLabelValues(mXMin, mXMax);
        float step = values.length > 1 ? Math.abs(values[1] - values[0]) : Math.abs(mXMax - mXMin);
        if (mXAxis.isDrawGridLinesEnabled()) {
            mLinePaint.setColor(mXAxis.getGridColor());
            mLinePaint.setStrokeWidth(dp(0.5f));
            for (float v : values) {
                float px = toPixelX(v, content);
                canvas.drawLine(px, content.top, px, content.bottom, mLinePaint);
            }
        }
        if (mXAxis.isDrawAxisLineEnabled()) {
            mLinePaint.setColor(mXAxis.getAxisLineColor());
            mLinePaint.setStrokeWidth(dp(mXAxis.getAxisLineWidth()));
            canvas.drawLine(content.left, content.bottom, content.right, content.bottom, mLinePaint);
        }
        if (mXAxis.isDrawLabelsEnabled()) {
            mAxisLabelPaint.setTextSize(dp(mXAxis.getTextSize()));
            mAxisLabelPaint.setColor(mXAxis.getTextColor());
            mAxisLabelPaint.setTextAlign(Paint.Align.CENTER);
            // Subtracting the negative ascent puts the top of the text 5dp below the content's
            // bottom.
            float py = content.bottom + dp(5f) - mAxisLabelPaint.ascent();
            for (float v : values) {
                String label = mXAxis.getFormattedLabel(v, step);
                float px = toPixelX(v, content);
                if (mXAxis.isAvoidFirstLastClippingEnabled()) {
                    float half = mAxisLabelPaint.measureText(label) / 2f;
                    // Keeps the whole label inside the view: a 40px wide label at px 10 moves to
                    // 20.
                    px = Math.max(half, Math.min(getWidth() - half, px));
                }
                canvas.drawText(label, px, py, mAxisLabelPaint);
            }
        }
    }

    protected float toPixelX(float x, RectF content) {
        // A single X value would give a zero-width range; it is drawn in the middle instead.
        if (mXMax == mXMin) {
            return content.centerX();
        }
        // Linear map: with X 0..10, content left 50 and width 200, x 5 gives 150.
        return content.left + (x - mXMin) / (mXMax - mXMin) * content.width();
    }

    protected float toPixelY(float y, RectF content) {
        // Pixel y grows downward, so mYMin maps to the content's bottom: with Y 0..100, bottom 400
        // and height 300, y 25 gives 325.
        return content.bottom - (y - mYMin) / (mYMax - mYMin) * content.height();
    }
}

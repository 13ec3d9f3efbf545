/*
 * Robolectric test, with native graphics so pixels are really drawn, of ChartUtil's line-chart
 * styling. draw lays the chart out and renders it at 600×300, first empty and then with seven
 * points. countPixels counts pixels close to the line colour to tell whether a line was drawn.
 * topRowOf finds the highest such pixel within a band of columns, so the test can compare heights
 * on screen.
 */
package com.peldeto.component.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.peldeto.component.charting.charts.LineChart;
import com.peldeto.component.charting.data.Entry;
import com.peldeto.library.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/** A report chart styled by ChartUtil draws its line only when it has data. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChartUtilTest {

    @Test
    public void chartWithDataDrawsTheLineInsteadOfTheNoDataText() {
        Context context = RuntimeEnvironment.getApplication();
        // The colour is read from the same resource later passed to setLineDataStyle, so matching
        // and drawing use one colour.
        int lineColor = context.getResources().getColor(R.color.ds_E98E15);

        LineChart chart = new LineChart(context);
        ChartUtil.initChartStyle(chart, context, 11);
        // Styled but without data, the chart must draw no pixel near the line colour.
        assertEquals(0, countPixels(draw(chart), lineColor));

        List<Entry> distribution = new ArrayList<>();
        float[] percents = {5f, 12f, 30f, 25f, 15f, 8f, 5f};
        for (int i = 0; i < percents.length; i++) {
            // x runs 0, 10, … 60 and y is the percent, so the 30 % peak sits at x = 20, inside the
            // middle band checked below.
            distribution.add(new Entry(i * 10f, percents[i]));
        }
        chart.setData(ChartUtil.setLineDataStyle(distribution, context, R.color.ds_E98E15));
        Bitmap drawn = draw(chart);

        assertTrue(countPixels(drawn, lineColor) > 300);
        // The peak (30 %) lies higher than both ends (5 %).
        assertTrue(topRowOf(drawn, lineColor, drawn.getWidth() / 3, drawn.getWidth() / 2)
                < topRowOf(drawn, lineColor, 0, drawn.getWidth() / 8));
    }

    private static Bitmap draw(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 600, 300);
        Bitmap bitmap = Bitmap.createBitmap(600, 300, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Each RGB channel must be within 23 of the target and alpha is ignored, so anti-aliased edges
     * close to the colour still count.
     */
    private static boolean near(int pixel, int color) {
        return Math.abs(Color.red(pixel) - Color.red(color)) < 24
                && Math.abs(Color.green(pixel) - Color.green(color)) < 24
                && Math.abs(Color.blue(pixel) - Color.blue(color)) < 24;
    }

    private static int countPixels(Bitmap bitmap, int color) {
        int count = 0;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                if (near(bitmap.getPixel(x, y), color)) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Scans rows top-down and returns the first y with a match in columns [fromX, toX); a smaller
     * y is higher on screen. Integer.MAX_VALUE means no match and compares as lowest.
     */
    private static int topRowOf(Bitmap bitmap, int color, int fromX, int toX) {
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = fromX; x < toX; x++) {
                if (near(bitmap.getPixel(x, y), color)) {
                    return y;
                }
            }
        }
        return Integer.MAX_VALUE;
    }
}

package com.peldeto.component.charting.renderer.scatter;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.peldeto.component.charting.interfaces.datasets.IScatterDataSet;
import com.peldeto.component.charting.utils.ViewPortHandler;

/**
 * Renderer to render the Shape in the ScatterChart.
 */
public interface IShapeRenderer
{

    /**
     * Renders the provided ScatterDataSet with a shape.
     *
     * @param renderPaint   The Paint instance used for rendering.
     */
    void renderShape(
            Canvas c, IScatterDataSet dataSet, ViewPortHandler viewPortHandler,
            float posX, float posY,
            Paint renderPaint);
}

package com.peldeto.component.charting.renderer;

import com.peldeto.component.charting.utils.ViewPortHandler;

public abstract class Renderer {

    /**
     * the component that handles the drawing area of the chart and it's offsets
     */
    protected ViewPortHandler mViewPortHandler;

    /**
     * Subclasses draw inside the area this handler describes, so the handler must be set before
     * any drawing happens.
     */
    public Renderer(ViewPortHandler viewPortHandler) {
        this.mViewPortHandler = viewPortHandler;
    }
}

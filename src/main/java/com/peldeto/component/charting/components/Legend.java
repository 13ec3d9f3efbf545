package com.peldeto.component.charting.components;

/**
 * The legend: the form drawn beside each data set's label, and where it stands. With the form NONE
 * nothing is drawn.
 */
public class Legend extends ComponentBase {

    /**
     * Each enum has a single value, so the defaults below are also the only choices.
     */
    public enum LegendForm {
        NONE
    }

    public enum LegendPosition {
        LEFT_OF_CHART_INSIDE
    }

    /**
     * Default NONE, under which the legend draws nothing.
     */
    private LegendForm mForm = LegendForm.NONE;
    private LegendPosition mPosition = LegendPosition.LEFT_OF_CHART_INSIDE;

    public void setForm(LegendForm form) {
        mForm = form;
    }

    public LegendForm getForm() {
        return mForm;
    }

    public void setPosition(LegendPosition position) {
        mPosition = position;
    }
}

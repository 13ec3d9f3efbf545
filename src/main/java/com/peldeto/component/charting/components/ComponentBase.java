package com.peldeto.component.charting.components;

/**
 * What every part of a chart has: whether it is drawn.
 */
public abstract class ComponentBase {
    /**
     * Enabled by default. A disabled axis draws nothing, and a disabled left axis hands the Y
     * range to the right one.
     */
    protected boolean mEnabled = true;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }
}

package com.peldeto.component.charting.components;

/**
 * The chart's description text; the app only switches it off, and it holds no text.
 */
public class Description extends ComponentBase {
}

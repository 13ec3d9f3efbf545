/*
 * Subclass of ViewPortHandler that adds no fields or methods, so it behaves exactly like its
 * parent.
 */
package com.peldeto.component.charting.utils;

public class HorizontalViewPortHandler extends ViewPortHandler {

}

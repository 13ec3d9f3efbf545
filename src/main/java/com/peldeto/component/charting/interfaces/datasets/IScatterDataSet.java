package com.peldeto.component.charting.interfaces.datasets;

/**
 * A data set drawn as shapes at its points; only IShapeRenderer names it.
 */
public interface IScatterDataSet {
}

/*
 * Stand-in for AChartEngine's dataset (a chart renderer, not served here).
 */
package org.achartengine.model;

public class XYMultipleSeriesDataset {
    public void addSeries(XYSeries series) {
    }
}

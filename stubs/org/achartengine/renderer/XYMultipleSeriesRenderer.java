/*
 * Stand-in for AChartEngine's chart renderer (a chart renderer, not served here): only the
 * members the charting code calls, which change nothing.
 */
package org.achartengine.renderer;

public class XYMultipleSeriesRenderer {
    public void setYAxisMax(double max) {
    }

    public void setYAxisMin(double min) {
    }

    public void setAxisTitleTextSize(float size) {
    }

    public void setChartTitleTextSize(float size) {
    }

    public void setLabelsTextSize(float size) {
    }

    public void setLegendTextSize(float size) {
    }

    public void setPanEnabled(boolean x, boolean y) {
    }

    public void setMargins(int[] margins) {
    }

    public void setZoomEnabled(boolean x, boolean y) {
    }

    public void setShowGrid(boolean showGrid) {
    }

    public void setZoomButtonsVisible(boolean visible) {
    }

    public void addSeriesRenderer(XYSeriesRenderer renderer) {
    }
}

/*
 * Stand-in for AChartEngine's series renderer (a chart renderer, not served here).
 */
package org.achartengine.renderer;

public class XYSeriesRenderer {
    public void setColor(int color) {
    }
}

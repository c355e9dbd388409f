/*
 * Stand-in for AChartEngine's series (a chart renderer, not served here).
 */
package org.achartengine.model;

public class XYSeries {
    public XYSeries(String title) {
    }

    public void add(double x, double y) {
    }
}

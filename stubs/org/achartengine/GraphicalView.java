/*
 * Stand-in for AChartEngine's chart view (a chart renderer, not served here).
 */
package org.achartengine;

import android.content.Context;
import android.view.View;

public class GraphicalView extends View {
    public GraphicalView(Context context) {
        super(context);
    }

    public void repaint() {
        postInvalidate();
    }
}

// Stand-in for the Baidu map SDK (not served): a view that draws no map; it holds the info window view.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

    private final BaiduMap map = new BaiduMap(this);

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void showZoomControls(boolean show) {
        // no controls are drawn
    }

    public void onResume() {
        // nothing is drawn, so there is nothing to resume
    }

    public void onPause() {
        // nothing is drawn, so there is nothing to pause
    }

    public void onDestroy() {
        // nothing is drawn, so there is nothing to release
    }
}

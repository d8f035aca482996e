// Stand-in for the Baidu map SDK (not served): a view that draws no map; it holds the info window view.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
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

    /** A tap on the map goes to the marker under it, as on the SDK's map. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            map.onTap(event.getX(), event.getY());
        }
        return true;
    }

    public void onResume() {
        // nothing is drawn, so there is nothing to resume
    }

    public void onPause() {
        // nothing is drawn, so there is nothing to pause
    }

    public void onDestroy() {
        map.clear();
    }
}

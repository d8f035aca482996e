// Stand-in for the Baidu map SDK's overlayutil demo classes (not served): overlays added and removed together.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;

public abstract class OverlayManager implements BaiduMap.OnMarkerClickListener {

    public OverlayManager(BaiduMap baiduMap) {
    }

    /** False when there is nothing to show (nothing is drawn either way). */
    public abstract boolean addToMap();

    public final void removeFromMap() {
        // nothing is drawn, so there is nothing to take off the map
    }

    public void zoomToSpan() {
        // nothing is drawn, so there is no view to move
    }

    /** The map draws no markers, so none is ever tapped. */
    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }
}

// Stand-in for the Baidu map SDK's overlayutil demo classes (not served): a route shown on the map.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.core.RouteLine;

abstract class RouteOverlay extends OverlayManager {

    private RouteLine<?> route;

    RouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    void setRoute(RouteLine<?> route) {
        this.route = route;
    }

    @Override
    public boolean addToMap() {
        return route != null;
    }
}

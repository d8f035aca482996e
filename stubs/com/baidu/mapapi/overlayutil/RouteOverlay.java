// Stand-in for the Baidu map SDK's overlayutil demo classes (not served): a route as node markers and one line.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;

import java.util.ArrayList;
import java.util.List;

abstract class RouteOverlay extends OverlayManager {

    private RouteLine<?> route;

    RouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    void setRoute(RouteLine<?> route) {
        this.route = route;
    }

    @Override
    public List<OverlayOptions> getOverlayOptions() {
        List<OverlayOptions> options = new ArrayList<>();
        if (route == null) {
            return options;
        }
        BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(android.R.drawable.ic_menu_directions);
        if (route.getStarting() != null) {
            options.add(new MarkerOptions().position(route.getStarting().getLocation()).icon(icon));
        }
        if (route.getTerminal() != null) {
            options.add(new MarkerOptions().position(route.getTerminal().getLocation()).icon(icon));
        }
        List<LatLng> points = wayPoints();
        if (points.size() >= 2) {
            options.add(new PolylineOptions().points(points));
        }
        return options;
    }

    /** The way points of every step, in order. */
    private List<LatLng> wayPoints() {
        List<LatLng> points = new ArrayList<>();
        if (route != null && route.getAllStep() != null) {
            for (RouteStep step : route.getAllStep()) {
                if (step.getWayPoints() != null) {
                    points.addAll(step.getWayPoints());
                }
            }
        }
        return points;
    }
}

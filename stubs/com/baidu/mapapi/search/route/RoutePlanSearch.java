// Stand-in for the Baidu map SDK (not served): answers each search with one straight-line step.
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;

import java.util.ArrayList;

public class RoutePlanSearch {

    private static final String[] DIRECTIONS = {"北", "东北", "东", "东南", "南", "西南", "西", "西北"};

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetRoutePlanResultListener listener;

    private RoutePlanSearch() {
    }

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    public boolean drivingSearch(DrivingRoutePlanOption option) {
        DrivingRouteLine line = plan(new DrivingRouteLine(), new DrivingRouteLine.DrivingStep(),
                option.from, option.to, "行驶");
        final DrivingRouteResult result = new DrivingRouteResult(line);
        handler.post(() -> {
            if (listener != null) {
                listener.onGetDrivingRouteResult(result);
            }
        });
        return true;
    }

    /** A straight line needs no timetable, so the city is not looked at. */
    public boolean transitSearch(TransitRoutePlanOption option) {
        TransitRouteLine line = plan(new TransitRouteLine(), new TransitRouteLine.TransitStep(),
                option.from, option.to, "乘车");
        final TransitRouteResult result = new TransitRouteResult(line);
        handler.post(() -> {
            if (listener != null) {
                listener.onGetTransitRouteResult(result);
            }
        });
        return true;
    }

    public boolean walkingSearch(WalkingRoutePlanOption option) {
        WalkingRouteLine line = plan(new WalkingRouteLine(), new WalkingRouteLine.WalkingStep(),
                option.from, option.to, "步行");
        final WalkingRouteResult result = new WalkingRouteResult(line);
        handler.post(() -> {
            if (listener != null) {
                listener.onGetWalkingRouteResult(result);
            }
        });
        return true;
    }

    /** The route from one node to the other as a single step, or null when a node has no location. */
    private static <L extends RouteLine<S>, S extends RouteStep> L plan(L line, S step, PlanNode from, PlanNode to,
            String verb) {
        if (from == null || to == null || from.getLocation() == null || to.getLocation() == null) {
            return null;
        }
        LatLng a = from.getLocation();
        LatLng b = to.getLocation();
        int distance = (int) Math.round(distance(a, b));
        step.setInstructions("从起点向" + direction(a, b) + verb + distance + "米到达终点");
        ArrayList<S> steps = new ArrayList<>();
        steps.add(step);
        line.setSteps(steps);
        return line;
    }

    /** Great-circle distance in metres. */
    private static double distance(LatLng a, LatLng b) {
        double lat1 = Math.toRadians(a.latitude);
        double lat2 = Math.toRadians(b.latitude);
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(Math.min(1, h)));
    }

    /** The compass point (of eight) of the initial bearing from a to b. */
    private static String direction(LatLng a, LatLng b) {
        double lat1 = Math.toRadians(a.latitude);
        double lat2 = Math.toRadians(b.latitude);
        double dLon = Math.toRadians(b.longitude - a.longitude);
        double y = Math.sin(dLon) * Math.cos(lat2);
        double x = Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1) * Math.cos(lat2) * Math.cos(dLon);
        double bearing = (Math.toDegrees(Math.atan2(y, x)) + 360) % 360;
        return DIRECTIONS[(int) Math.round(bearing / 45) % 8];
    }
}

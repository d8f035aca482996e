// Stand-in for the Baidu map SDK (not served): a cycling route (the stand-in's search plans none).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;

public class BikingRouteLine extends RouteLine<BikingRouteLine.BikingStep> {

    public abstract static class BikingStep extends RouteStep {
    }
}

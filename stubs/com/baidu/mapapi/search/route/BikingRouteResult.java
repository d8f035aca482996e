// Stand-in for the Baidu map SDK (not served): the answer to a cycling route search (never searched here).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class BikingRouteResult extends SearchResult {
}

// Stand-in for the Baidu map SDK (not served): the answer to a public transport route search.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class TransitRouteResult extends SearchResult {

    private final List<TransitRouteLine> routeLines = new ArrayList<>();

    TransitRouteResult(TransitRouteLine line) {
        if (line != null) {
            routeLines.add(line);
        } else {
            error = ERRORNO.RESULT_NOT_FOUND;
        }
    }

    public List<TransitRouteLine> getRouteLines() {
        return routeLines;
    }
}

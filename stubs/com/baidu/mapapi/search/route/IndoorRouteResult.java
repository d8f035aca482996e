// Stand-in for the Baidu map SDK (not served): the answer to an indoor route search (never searched here).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class IndoorRouteResult extends SearchResult {
}

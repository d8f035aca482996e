// Stand-in for the Baidu map SDK (not served): a change of centre or zoom level (nothing is drawn, so none is kept).
package com.baidu.mapapi.map;

public final class MapStatusUpdate {

    MapStatusUpdate() {
    }
}

// Stand-in for the Baidu map SDK (not served): something added to a map.
package com.baidu.mapapi.map;

public abstract class Overlay {

    public void remove() {
        // nothing is drawn, so there is nothing to take off the map
    }
}

// Stand-in for the Baidu map SDK (not served): an icon (nothing is drawn, so its image is not kept).
package com.baidu.mapapi.map;

public final class BitmapDescriptor {

    BitmapDescriptor() {
    }
}

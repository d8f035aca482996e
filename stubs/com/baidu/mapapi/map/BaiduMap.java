// Stand-in for the Baidu map SDK (not served): a map that draws nothing; it shows the info window's view.
package com.baidu.mapapi.map;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class BaiduMap {

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final MapView mapView;
    private View infoWindowView;

    BaiduMap(MapView mapView) {
        this.mapView = mapView;
    }

    public Overlay addOverlay(OverlayOptions options) {
        return options.createOverlay();
    }

    public void setMapStatus(MapStatusUpdate update) {
        // nothing is drawn, so there is no view to move
    }

    public void animateMapStatus(MapStatusUpdate update) {
        // nothing is drawn, so there is no view to move
    }

    public void setMyLocationEnabled(boolean enabled) {
        // nothing is drawn, so the position is not shown
    }

    public void setMyLocationData(MyLocationData data) {
        // nothing is drawn, so the position is not shown
    }

    /** Shows the window's view over the map, in place of the one shown before. */
    public void showInfoWindow(InfoWindow window) {
        if (infoWindowView != null) {
            mapView.removeView(infoWindowView);
        }
        View view = window.view;
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view.setTranslationY(window.yOffset);
        mapView.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        infoWindowView = view;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        // nothing is drawn, so no marker is ever tapped
    }
}

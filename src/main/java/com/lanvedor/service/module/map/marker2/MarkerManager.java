/*
 * Places markers from a MarkerProvider on a Baidu map and keeps track of which one is selected.
 * addMarkers clears the old overlays, then adds the provider's options, keeping optionsList and
 * markerList in the same order. A marker tap goes to MarkerClickHandler, and focusMarker also
 * selects a marker by index; both go through selectMarker, which swaps in the provider's selected
 * icon and puts back the previous marker's saved icon. Click callbacks fire only for taps.
 */
package com.lanvedor.service.module.map.marker2;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.lanvedor.service.module.map.marker.MarkerProvider;

import java.util.ArrayList;

public class MarkerManager {
    private BaiduMap baiduMap;
    private ArrayList<MarkerOptions> optionsList;
    private ArrayList<Marker> markerList;

    private MarkerProvider markerProvider;
    private OnMarkerClickCallback clickCallback;
    private OnMarkerSelectCallback selectCallback;

    // 最近一次被点击的marker
    private Marker selectedMarker;
    // 最近一次被点击的marker点击前的图标
    private BitmapDescriptor normalIcon;

    public MarkerManager(BaiduMap baiduMap, MarkerProvider markerProvider) {
        this.baiduMap = baiduMap;
        this.markerProvider = markerProvider;

        // Both fields are still null at this point, so each list always starts empty.
        this.optionsList = optionsList == null ? new ArrayList<MarkerOptions>() : optionsList;
        this.markerList = markerList == null ? new ArrayList<Marker>() : markerList;

        // The constructor registers its handler, so taps are routed here as soon as the manager
        // exists.
        this.baiduMap.setOnMarkerClickListener(new MarkerClickHandler());
    }

    public void addMarkers() {
        if (baiduMap != null && markerProvider != null) {
            clearMarkers();

            int length = markerProvider.getMarkerCount();
            MarkerOptions markerOptions;
            for (int i = 0; i < length; i++) {
                markerOptions = markerProvider.getMarkerOptions(i);
                // Null options are skipped, so that index adds nothing to either list.
                if (markerOptions != null) {
                    optionsList.add(markerOptions);
                    markerList.add((Marker) baiduMap.addOverlay(markerOptions));
                }
            }
        }
    }

    public void setClickCallback(OnMarkerClickCallback callback) {
        this.clickCallback = callback;
    }

    public void focusMarker(int index, boolean animate) {
        // Indexes at or past the end are ignored, so no marker is selected and the map does not
        // move.
        if (index < markerList.size()) {
            Marker marker = markerList.get(index);
            if (marker != null) {
                selectMarker(index, marker);

                MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(marker.getPosition());
                if (animate) {
                    baiduMap.animateMapStatus(update);
                } else {
                    baiduMap.setMapStatus(update);
                }
            }
        }
    }

    private void selectMarker(int index, Marker marker) {
        // Returning early on the same marker keeps normalIcon from being overwritten with the
        // selected icon.
        if (this.selectedMarker == marker) {
            return;
        }

        // 还原原来被选中的图标
        if (this.selectedMarker != null && normalIcon != null) {
            this.selectedMarker.setIcon(normalIcon);
        }

        this.selectedMarker = marker;
        // Cleared first, so a marker without a selected icon is never given another marker's saved
        // icon.
        this.normalIcon = null;

        if (markerProvider != null) {
            BitmapDescriptor selectedIcon = markerProvider.getMarkerIcon(index);
            if (selectedIcon != null) {
                this.normalIcon = this.selectedMarker.getIcon();
                this.selectedMarker.setIcon(selectedIcon);
            }
        }

        // Raises the selected marker above neighbours that overlap it.
        this.selectedMarker.setToTop();

        if (selectCallback != null) {
            selectCallback.onMarkerSelected(index, marker);
        }
    }

    public void clearMarkers() {
        if (baiduMap != null) {
            // Each overlay is removed from the map before the lists are emptied; otherwise the
            // markers would stay drawn.
            for (Overlay overlay : markerList) {
                overlay.remove();
            }

            optionsList.clear();
            markerList.clear();
        }
    }

    // <editor-fold desc="类以及接口">
    private class MarkerClickHandler implements BaiduMap.OnMarkerClickListener {
        @Override
        public boolean onMarkerClick(Marker marker) {
            int index = markerList.indexOf(marker);
            // Markers this manager did not add return false and are not selected.
            if (index < 0) {
                return false;
            }

            selectMarker(index, marker);
            if (clickCallback != null) {
                clickCallback.onMarkerClicked(index, marker);
            }
            return true;
        }
    }

    /**
     * Marker被点击后的回调
     */
    public interface OnMarkerClickCallback {
        void onMarkerClicked(int index, Marker marker);
    }

    public interface OnMarkerSelectCallback {
        void onMarkerSelected(int index, Marker marker);
    }
    // </editor-fold>
}

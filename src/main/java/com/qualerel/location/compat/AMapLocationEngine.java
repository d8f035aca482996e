package com.qualerel.location.compat;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.qualerel.location.FailInfo;
import com.qualerel.location.LocationEngine;
import com.qualerel.location.LocationOption;

/**
 * LocationEngine on AMap's location client. When the client cannot be created (for example
 * before the privacy terms are agreed), each request fails with type 6.
 */
public class AMapLocationEngine extends LocationEngine {

    private AMapLocationClient client;

    public AMapLocationEngine(Context context, LocationOption option) {
        try {
            client = new AMapLocationClient(context);
        } catch (Exception e) {
            client = null;
            return;
        }
        client.setLocationOption(CompatUtil.convertOption(option));
        client.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                if (location != null && CompatUtil.isLocationSuccess(location.getErrorCode())) {
                    notifyLocation(CompatUtil.createLocationInfo(location));
                } else {
                    notifyFail(CompatUtil.createFailInfo(location == null ? -1 : location.getErrorCode()));
                }
            }
        });
    }

    /**
     * Whether the AMap client was created.
     */
    public boolean isAvailable() {
        return client != null;
    }

    @Override
    public void startLocation() {
        if (client == null) {
            notifyFail(new FailInfo().setType(6).setCode("-1"));
            return;
        }
        client.startLocation();
    }
}

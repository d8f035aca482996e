package com.qualerel.location.compat;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qualerel.location.CoordType;
import com.qualerel.location.FailInfo;
import com.qualerel.location.LocationEngine;
import com.qualerel.location.LocationInfo;
import com.qualerel.location.LocationOption;
import com.qualerel.location.LocationType;
import com.qualerel.netframe.GatewayFactory;
import com.qualerel.netframe.GatewayRequest;
import com.qualerel.netframe.RequestFactory;
import com.qualerel.netframe.ResponseListener;
import com.qualerel.netframe.entity.CancelInfo;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.netframe.serv.gateway.GatewayOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * LocationEngine on the platform LocationManager, used when the AMap client cannot be created.
 * The fix is the newest last known location of the enabled providers, or else one fresh update.
 * Its address comes from the server's geocoding service ("getlocationdata", answered in the
 * geocoder result format). Fails with type 2 without location permission, 6 when no provider is
 * on, 3 when no update comes in time and 1 when the address lookup fails.
 */
public class SystemLocationEngine extends LocationEngine {

    private static final long UPDATE_TIME_OUT = 20000L;

    private static final String[] PROVIDERS = {
            LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER};

    private final Context context;
    private final LocationOption option;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private android.location.LocationListener pendingListener;
    private Runnable pendingTimeOut;

    public SystemLocationEngine(Context context, LocationOption option) {
        this.context = context;
        this.option = option == null ? LocationOption.createDefaultOption() : option;
    }

    @Override
    public void startLocation() {
        final LocationManager manager = context == null ? null
                : (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            notifyFail(new FailInfo().setType(6).setCode("-1"));
            return;
        }
        if (!hasPermission()) {
            notifyFail(new FailInfo().setType(2).setCode("-1"));
            return;
        }
        try {
            Location last = null;
            String updateProvider = null;
            for (String provider : PROVIDERS) {
                if (!manager.isProviderEnabled(provider)) {
                    continue;
                }
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (last == null || location.getTime() > last.getTime())) {
                    last = location;
                }
                if (updateProvider == null && !LocationManager.PASSIVE_PROVIDER.equals(provider)) {
                    updateProvider = provider;
                }
            }
            if (last != null) {
                onFix(last);
            } else if (updateProvider != null) {
                requestUpdate(manager, updateProvider);
            } else {
                notifyFail(new FailInfo().setType(6).setCode("-1"));
            }
        } catch (SecurityException e) {
            notifyFail(new FailInfo().setType(2).setCode("-1"));
        }
    }

    private boolean hasPermission() {
        return context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * One update at a time: a request made while one is waiting waits with it.
     */
    @SuppressWarnings("MissingPermission")
    private void requestUpdate(final LocationManager manager, String provider) {
        if (pendingListener != null) {
            return;
        }
        pendingListener = new android.location.LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                finishUpdate(manager);
                onFix(location);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        pendingTimeOut = new Runnable() {
            @Override
            public void run() {
                finishUpdate(manager);
                notifyFail(new FailInfo().setType(3).setCode("-1"));
            }
        };
        manager.requestSingleUpdate(provider, pendingListener, Looper.getMainLooper());
        handler.postDelayed(pendingTimeOut, UPDATE_TIME_OUT);
    }

    private void finishUpdate(LocationManager manager) {
        if (pendingListener != null) {
            manager.removeUpdates(pendingListener);
            pendingListener = null;
        }
        if (pendingTimeOut != null) {
            handler.removeCallbacks(pendingTimeOut);
            pendingTimeOut = null;
        }
    }

    private void onFix(Location location) {
        final LocationInfo info = new LocationInfo()
                .setLocationType(LocationManager.GPS_PROVIDER.equals(location.getProvider()) ? LocationType.GPS
                        : LocationManager.NETWORK_PROVIDER.equals(location.getProvider()) ? LocationType.NETWORK
                        : LocationType.UNKNOWN)
                .setCoordType(CoordType.WGS84)
                .setLatitude(location.getLatitude()).setLongitude(location.getLongitude())
                .setGpsLatitude(location.getLatitude()).setGpsLongitude(location.getLongitude())
                .setRadius(location.getAccuracy());
        if (!option.isAddressEnabled()) {
            notifyLocation(info);
            return;
        }
        GeocodeReqBody body = new GeocodeReqBody();
        body.lat = String.valueOf(location.getLatitude());
        body.lon = String.valueOf(location.getLongitude());
        body.language = "zh-CN";
        GatewayFactory.getInstance().send(RequestFactory.create(new GatewayRequest(GeocodeService.GET_LOCATION_DATA), body),
                new ResponseListener() {
                    @Override
                    public void onSuccess(JsonResponse response, RequestInfo requestInfo) {
                        GeocodeResult result = response.getResponseBody(GeocodeResult.class);
                        if (result == null || !fillAddress(info, result)) {
                            notifyFail(new FailInfo().setType(7).setCode("-1"));
                        } else {
                            notifyLocation(info);
                        }
                    }

                    @Override
                    public void onBizError(JsonResponse response, RequestInfo requestInfo) {
                        notifyFail(new FailInfo().setType(5).setCode(response == null ? "-1" : response.getRspCode()));
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
                        notifyFail(new FailInfo().setType(1).setCode("-1"));
                    }

                    @Override
                    public void onCanceled(CancelInfo cancelInfo) {
                        notifyFail(new FailInfo().setType(1).setCode("-1"));
                    }
                });
    }

    /**
     * Takes country, province, city and district from the first result with address parts.
     * False when there is none.
     */
    static boolean fillAddress(LocationInfo info, GeocodeResult result) {
        if (result.results == null) {
            return false;
        }
        for (GeocodeItem item : result.results) {
            if (item == null || item.address_components == null || item.address_components.isEmpty()) {
                continue;
            }
            info.setAddress(item.formatted_address);
            for (AddressPart part : item.address_components) {
                if (part == null || part.types == null) {
                    continue;
                }
                if (part.types.contains("country")) {
                    info.setCountry(part.long_name).setCountryCode(part.short_name);
                } else if (part.types.contains("administrative_area_level_1")) {
                    info.setAdminAreaLevel1(part.long_name).setAdminAreaLevel1Code(part.short_name);
                } else if (part.types.contains("locality")) {
                    info.setLocality(part.long_name).setLocalityCode(part.short_name);
                } else if (part.types.contains("sublocality") || part.types.contains("administrative_area_level_2")
                        || part.types.contains("administrative_area_level_3")) {
                    if (TextUtils.isEmpty(info.getDistrict())) {
                        info.setDistrict(part.long_name);
                    }
                } else if (part.types.contains("route")) {
                    info.setStreet(part.long_name);
                } else if (part.types.contains("street_number")) {
                    info.setStreetNumber(part.long_name);
                }
            }
            // A place without a locality is named after its province, as the AMap engine does.
            if (TextUtils.isEmpty(info.getLocality())) {
                info.setLocality(info.getAdminAreaLevel1());
            }
            return true;
        }
        return false;
    }

    /**
     * The server's geocoding service.
     */
    enum GeocodeService implements GatewayOptions {
        GET_LOCATION_DATA("getlocationdata", "pub/LocationHandler.ashx", 16);

        private final String serviceName;
        private final String action;
        private final int cache;

        GeocodeService(String serviceName, String action, int cache) {
            this.serviceName = serviceName;
            this.action = action;
            this.cache = cache;
        }

        @Override
        public String serviceName() {
            return serviceName;
        }

        @Override
        public String action() {
            return action;
        }

        @Override
        public int cacheOptions() {
            return cache;
        }
    }

    public static class GeocodeReqBody {
        public String lat;
        public String lon;
        public String language;
    }

    public static class GeocodeResult {
        public String status;
        public List<GeocodeItem> results = new ArrayList<GeocodeItem>();
    }

    public static class GeocodeItem {
        public String formatted_address;
        public List<AddressPart> address_components = new ArrayList<AddressPart>();
    }

    public static class AddressPart {
        public String long_name;
        public String short_name;
        public List<String> types = new ArrayList<String>();
    }
}

/*
 * Loads the domestic city list from the gateway, sending the locally known version. When the
 * response carries a non-empty list under a version different from the local one, it refreshes
 * HotelCityCache and the "databaseVersionHotelCity" preference. On success the listener gets the
 * returned list and version. On business or network error it gets the cached cities and the stored
 * version instead, and a cancel reports nothing. setListener must be called before results arrive,
 * or they are dropped.
 */
package com.lanvedor.hotel.city;

import android.text.TextUtils;

import com.lanvedor.api.HotelApiEndpoint;
import com.lanvedor.flight.data.prefs.FlightPrefs;
import com.lanvedor.hotel.callback.HotelCityResponseListener;
import com.lanvedor.hotel.entity.reqbody.GetStayInCityReqBody;
import com.lanvedor.hotel.entity.resbody.GetStayInCityResBody;
import com.lanvedor.hotel.cache.HotelCityCache;
import com.lanvedor.module.database.entity.HotelCity;
import com.lanvedor.service.component.activity.BaseActivity;
import com.qualerel.netframe.GatewayRequest;
import com.qualerel.netframe.NetRequest;
import com.qualerel.netframe.RequestFactory;
import com.qualerel.netframe.entity.CancelInfo;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.utils.CollectionUtils;
import com.qualerel.utils.storage.SharedPreferencesHelper;

import java.util.ArrayList;
import java.util.List;

public class StayInCityLoader {

    private BaseActivity activity;
    private StayInCityListener listener;
    /**
     * Fixed at construction and never updated after a save. A loader reused after one refresh
     * therefore still compares against and sends the old version.
     */
    private String databaseVersion;

    private HotelCityResponseListener responseCallback = new HotelCityResponseListener() {
        @Override
        public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
            GetStayInCityResBody body;
            // The body is assigned inside the condition. A null response or body skips both the
            // save and the listener call.
            if ((jsonResponse != null) && ((body = (GetStayInCityResBody) jsonResponse.getPreParseResponseBody()) != null)) {
                ArrayList<HotelCity> cities = body.stayInCityByList;
                if (CollectionUtils.size(cities) > 0) {
                    // Equal versions skip the cache write and the preference write, but the
                    // listener below is still called.
                    if (!TextUtils.equals(body.version, databaseVersion)) {
                        HotelCityCache.saveCities(cities);
                        SharedPreferencesHelper prefs = FlightPrefs.get(activity);
                        prefs.putString("databaseVersionHotelCity", body.version);
                        prefs.commit();
                    }
                }
                if (listener != null) {
                    // The listener receives the response list even if it is null or empty,
                    // together with the response version.
                    listener.onCitiesLoaded(cities, body.version);
                }
            }
        }

        @Override
        public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
            if (listener != null) {
                List<HotelCity> cities = HotelCityCache.getCities();
                String version = FlightPrefs.get(activity)
                        .getString("databaseVersionHotelCity", "0");
                listener.onCitiesLoaded(cities, version);
            }
        }

        @Override
        public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
            if (listener != null) {
                List<HotelCity> cities = HotelCityCache.getCities();
                String version = FlightPrefs.get(activity)
                        .getString("databaseVersionHotelCity", "0");
                listener.onCitiesLoaded(cities, version);
            }
        }

        // Left empty, so a cancelled request never reaches the listener.
        @Override
        public void onCanceled(CancelInfo cancelInfo) {

        }
    };

    public StayInCityLoader (BaseActivity activity) {
        this.activity = activity;
        // An empty cache forces "0" even when a version is stored in preferences.
        if (HotelCityCache.count() > 0) {
            databaseVersion = FlightPrefs.get(this.activity)
                    .getString("databaseVersionHotelCity", HotelCityVersions.defaultInlandVersion);
        } else {
            databaseVersion = "0";
        }
    }

    public void requestCityList() {
        GetStayInCityReqBody reqBody = new GetStayInCityReqBody();
        reqBody.version = this.databaseVersion;
        GatewayRequest request = new GatewayRequest(HotelApiEndpoint.GET_STAY_IN_CITY);
        NetRequest netRequest = RequestFactory.create(request, reqBody, GetStayInCityResBody.class);
        // With a null activity the request is not sent and the listener is never called.
        if (activity != null) {
            activity.sendRequest(netRequest, responseCallback);
        }
    }

    public void setListener(StayInCityListener listener) {
        this.listener = listener;
    }

    public interface StayInCityListener {
        void onCitiesLoaded(List<HotelCity> cities, String version);
    }
}

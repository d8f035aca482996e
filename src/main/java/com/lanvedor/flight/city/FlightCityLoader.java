package com.lanvedor.flight.city;

import android.text.TextUtils;

import com.lanvedor.api.FlightApi;
import com.lanvedor.flight.cache.FlightCityCache;
import com.lanvedor.flight.data.prefs.FlightPrefs;
import com.lanvedor.flight.entity.reqbody.GetFlightAirportCityReqBody;
import com.lanvedor.flight.entity.resbody.GetFlightAirportCityResBody;
import com.lanvedor.module.database.entity.FlightCity;
import com.lanvedor.service.component.activity.BaseActivity;
import com.qualerel.netframe.GatewayRequest;
import com.qualerel.netframe.NetRequest;
import com.qualerel.netframe.RequestFactory;
import com.qualerel.netframe.ResponseListener;
import com.qualerel.netframe.entity.CancelInfo;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.utils.CollectionUtils;
import com.qualerel.utils.storage.SharedPreferencesHelper;

import java.util.List;

/**
 * Loads the domestic flight city list, sending the version of the stored copy ("0" when nothing
 * is stored). A non-empty reply with another version replaces the stored cities and version.
 * Every outcome except cancel reaches the listener.
 */
public class FlightCityLoader {

    static final String KEY_VERSION = "databaseVersionFlightCity";

    private BaseActivity activity;
    private String databaseVersion;
    private FlightCityListener listener;

    private ResponseListener responseCallback = new ResponseListener() {
        @Override
        public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
            GetFlightAirportCityResBody body;
            if (jsonResponse != null && (body = (GetFlightAirportCityResBody) jsonResponse.getPreParseResponseBody()) != null) {
                if (CollectionUtils.size(body.citys) > 0 && !TextUtils.equals(body.version, databaseVersion)) {
                    FlightCityCache.saveCities(body.citys);
                    SharedPreferencesHelper prefs = FlightPrefs.get(activity);
                    prefs.putString(KEY_VERSION, body.version);
                    prefs.commit();
                }
                if (listener != null) {
                    listener.onCitiesLoaded(body.citys, body.version);
                }
            }
        }

        @Override
        public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
            notifyStoredCities();
        }

        @Override
        public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
            notifyStoredCities();
        }

        @Override
        public void onCanceled(CancelInfo cancelInfo) {
        }
    };

    public FlightCityLoader(BaseActivity activity) {
        this.activity = activity;
        if (FlightCityCache.getCityCount() > 0) {
            databaseVersion = FlightPrefs.get(activity).getString(KEY_VERSION, "0");
        } else {
            databaseVersion = "0";
        }
    }

    private void notifyStoredCities() {
        if (listener != null) {
            listener.onCitiesLoaded(FlightCityCache.getCities(),
                    FlightPrefs.get(activity).getString(KEY_VERSION, "0"));
        }
    }

    public void requestCityList() {
        GetFlightAirportCityReqBody reqBody = new GetFlightAirportCityReqBody();
        reqBody.version = databaseVersion;
        NetRequest netRequest = RequestFactory.create(new GatewayRequest(FlightApi.GET_FLIGHT_AIRPORT_CITY),
                reqBody, GetFlightAirportCityResBody.class);
        // Without an activity nothing is sent and the listener is never called.
        if (activity != null) {
            activity.sendRequest(netRequest, responseCallback);
        }
    }

    public void setListener(FlightCityListener listener) {
        this.listener = listener;
    }

    public interface FlightCityListener {
        void onCitiesLoaded(List<FlightCity> cities, String version);
    }
}

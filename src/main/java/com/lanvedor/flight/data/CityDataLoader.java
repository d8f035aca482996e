package com.lanvedor.flight.data;

import android.text.TextUtils;

import com.lanvedor.api.FlightApi;
import com.lanvedor.flight.city.FlightCityLoader;
import com.lanvedor.flight.data.prefs.FlightPrefs;
import com.lanvedor.flight.entity.reqbody.GetFlightAirportCityReqBody;
import com.lanvedor.flight.entity.resbody.GetFlightAirportInterCityResBody;
import com.lanvedor.module.database.DatabaseHelper;
import com.lanvedor.module.database.dao.FlightInternationalCityDao;
import com.lanvedor.module.database.entity.FlightCity;
import com.lanvedor.module.database.entity.FlightInternationalCity;
import com.lanvedor.service.component.activity.BaseActivity;
import com.qualerel.netframe.GatewayRequest;
import com.qualerel.netframe.RequestFactory;
import com.qualerel.netframe.ResponseCallback;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.utils.CollectionUtils;
import com.qualerel.utils.storage.SharedPreferencesHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Brings the flight city tables up to date for the city list: the international list is
 * refreshed in the background, and the callback hears when the domestic list is loaded.
 */
public class CityDataLoader {

    private static final String KEY_INTER_VERSION = "databaseVersionFlightInternationalCity";

    private final BaseActivity activity;
    private final FlightCityLoader cityLoader;
    private LoadCallback callback;

    public CityDataLoader(BaseActivity activity) {
        this.activity = activity;
        cityLoader = new FlightCityLoader(activity);
    }

    public void setCallback(LoadCallback callback) {
        this.callback = callback;
    }

    public void load() {
        requestInternationalCities();
        cityLoader.setListener(new FlightCityLoader.FlightCityListener() {
            @Override
            public void onCitiesLoaded(List<FlightCity> cities, String version) {
                if (callback != null) {
                    callback.onLoaded(cities, version);
                }
            }
        });
        cityLoader.requestCityList();
    }

    private static FlightInternationalCityDao interCityDao() {
        return DatabaseHelper.getDaoSession().getFlightInternationalCityDao();
    }

    /**
     * Sends the stored version ("0" when the table is empty); a non-empty reply with another
     * version replaces the table.
     */
    private void requestInternationalCities() {
        final String version = interCityDao().count() > 0
                ? FlightPrefs.get(activity).getString(KEY_INTER_VERSION, "0") : "0";
        GetFlightAirportCityReqBody body = new GetFlightAirportCityReqBody();
        body.type = "1";
        body.version = version;
        activity.sendRequest(RequestFactory.create(new GatewayRequest(FlightApi.GET_CITY_LIST), body,
                GetFlightAirportInterCityResBody.class), new ResponseCallback() {
            @Override
            public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                GetFlightAirportInterCityResBody resBody = (GetFlightAirportInterCityResBody) jsonResponse.getPreParseResponseBody();
                if (resBody == null || CollectionUtils.size(resBody.interFlightCityInfoList) == 0
                        || TextUtils.equals(version, resBody.dataVersion)) {
                    return;
                }
                final List<FlightInternationalCity> cities = new ArrayList<FlightInternationalCity>();
                for (com.lanvedor.flight.entity.obj.FlightInternationalCity item : resBody.interFlightCityInfoList) {
                    cities.add(new FlightInternationalCity(item.cityName, item.airportCode, item.hot, item.cityPY,
                            item.cityPYS, item.cityPYF, item.cityENName, item.showName, item.cityid, null));
                }
                // One transaction: the list reads the table on a background thread and is not
                // rebuilt after this, so it must never see the table emptied.
                DatabaseHelper.getDaoSession().runInTx(new Runnable() {
                    @Override
                    public void run() {
                        interCityDao().deleteAll();
                        interCityDao().insertInTx(cities);
                    }
                });
                SharedPreferencesHelper prefs = FlightPrefs.get(activity);
                prefs.putString(KEY_INTER_VERSION, resBody.dataVersion);
                prefs.commit();
            }
        });
    }

    public interface LoadCallback {
        void onLoaded(List<FlightCity> citys, String version);
    }
}

/*
 * Fetches the full train station list from the gateway, sending the locally known data version. It
 * keeps the local database and the stored version in step with the answer. The constructor fixes
 * cachedVersion once and fetchStations sends it. responseCallback saves newer, non-empty data
 * through TrainCityHelper and tells the listener which stations and version to use. Network and
 * business errors fall back to the local rows and the stored version.
 */
package com.lanvedor.train.station;

import android.text.TextUtils;

import com.lanvedor.flight.data.prefs.FlightPrefs;
import com.lanvedor.module.database.entity.TrainCity;
import com.lanvedor.api.TrainRequestType;
import com.lanvedor.service.component.activity.BaseActivity;
import com.lanvedor.train.entity.reqbody.GetTrainReqBody;
import com.lanvedor.train.entity.resbody.GetTrainStationResBody;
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
 * 火车票，地址加载器。
 */
public class TrainCityLoader {
    private BaseActivity activity;
    /**
     * Set only in the constructor, so it reflects the local state at the time this loader was
     * made.
     */
    private String cachedVersion;
    /**
     * Read only when a response arrives, so setListener just has to be called before then. With no
     * listener, the error paths do nothing, while a successful response is still saved.
     */
    private StationsListener listener;

    /** 网络请求回调 */
    private ResponseListener responseCallback = new ResponseListener() {
        @Override
        public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
            if (listener != null) {
                //请求失败，使用KVStore保存的数据(也可能没有数据)。
                List<TrainCity> cities = TrainCityHelper.getAllCities();
                // The stored version defaults to "0" when none was saved, the same value the
                // constructor uses for an empty table.
                String version = FlightPrefs.get(activity).getString("databaseVersionTrainCity_7.3.1", "0");
                listener.onStationsLoaded(cities, version);
            }
        }

        @Override
        public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
            if (listener != null) {
                //业务异常，使用KVStore保存的数据(也可能没有数据)。
                List<TrainCity> cities = TrainCityHelper.getAllCities();
                String version = FlightPrefs.get(activity).getString("databaseVersionTrainCity_7.3.1", "0");
                listener.onStationsLoaded(cities, version);
            }
        }

        @Override
        public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
            // A null response or a null body ends here without telling the listener.
            if (jsonResponse != null) {
                GetTrainStationResBody stationResBody = (GetTrainStationResBody) jsonResponse.getPreParseResponseBody();
                if (stationResBody != null) {
                    //请求没出错
                    List<TrainCity> cities = stationResBody.stations;
                    // Saves only when the list is non-empty and its version differs from the one
                    // sent. For example, cachedVersion 12 and a response carrying version 13 with
                    // 3000 stations replaces the table and stores 13. The same list with version
                    // 12 is passed on unsaved.
                    if (CollectionUtils.getSize(cities) > 0 && !TextUtils.equals(stationResBody.version, cachedVersion)) {
                        //服务器数据有更新，使用服务器数据
                        TrainCityHelper.saveCities(cities);
                        SharedPreferencesHelper kvStore = FlightPrefs.get(activity);
                        // The version is written only after the rows are inserted, so an exception
                        // while saving leaves the old version in place.
                        kvStore.putString("databaseVersionTrainCity_7.3.1", stationResBody.version);
                        kvStore.commit();
                    }

                    // Saving does not depend on a listener. When the response list is empty, the
                    // listener gets the local rows and the stored version instead.
                    if (listener != null) {
                        String version = stationResBody.version;
                        if (CollectionUtils.getSize(cities) == 0) {
                            cities = TrainCityHelper.getAllCities();
                            version = FlightPrefs.get(activity).getString("databaseVersionTrainCity_7.3.1", "0");
                        }
                        listener.onStationsLoaded(cities, version);
                    }
                }
            }
        }

        // A cancelled request reports nothing to the listener.
        @Override
        public void onCanceled(CancelInfo cancelInfo) {
        }
    };

    public TrainCityLoader(BaseActivity activity) {
        this.activity = activity;
        // With no local stations, the version is forced to "0" even if one is still stored, so an
        // old version is never sent for an empty table.
        if (TrainCityHelper.countCities() > 0) {
            // 本地数据库已经有城市数据
            cachedVersion = FlightPrefs.get(activity).getString("databaseVersionTrainCity_7.3.1", "0");
        } else {
            // 本地没有数据
            cachedVersion = "0";
        }
    }

    /**
     * 发起网络请求，尝试更新本地城市数据。
     */
    public void fetchStations() {
        // 参数
        GetTrainReqBody reqBody = new GetTrainReqBody();
        reqBody.version = cachedVersion;

        // 发起网络请求
        GatewayRequest gatewayRequest = new GatewayRequest(TrainRequestType.GET_TRAIN_ALL_CITY_V3);
        NetRequest request = RequestFactory.create(gatewayRequest, reqBody, GetTrainStationResBody.class);
        // Without an activity no request is sent, and the listener never hears back.
        if (activity != null) {
            activity.sendRequest(request, responseCallback);
        }
    }

    public interface StationsListener {
        void onStationsLoaded(List<TrainCity> cities, String version);
    }

    public void setListener(StationsListener listener) {
        this.listener = listener;
    }
}

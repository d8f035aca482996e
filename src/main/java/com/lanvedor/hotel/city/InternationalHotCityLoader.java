/*
 * Fetches the international hot city list from the hotel gateway and writes it into the local
 * international city table, working in one of two modes. After setCityId, the next requestCities
 * sends that id; on success only the first returned city is inserted, if its id is not stored yet,
 * and the loader then returns to full mode. In full mode it sends the stored data version, inserts
 * every returned city and saves the returned version in preferences. A listener, when present,
 * gets true on any success callback and false on business error, network error or cancel.
 */
package com.lanvedor.hotel.city;

import android.text.TextUtils;

import com.lanvedor.application.LanveDorApplication;
import com.lanvedor.api.HotelApiEndpoint;
import com.lanvedor.flight.data.prefs.FlightPrefs;
import com.lanvedor.hotel.callback.HotelCityResponseListener;
import com.lanvedor.hotel.entity.reqbody.GetInternationalHotCityListReqBody;
import com.lanvedor.hotel.entity.resbody.GetInternationalHotCityListResBody;
import com.lanvedor.hotel.entity.resbody.InternationalHotCity;
import com.lanvedor.hotel.city.HotelCityDao2;
import com.lanvedor.module.database.DatabaseHelper;
import com.lanvedor.module.database.entity.InternationalHotelCity;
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
import com.qualerel.utils.string.StringParser;

import java.util.ArrayList;
import java.util.List;

public class InternationalHotCityLoader {

    private BaseActivity activity;
    private String cityId;
    /**
     * Read again when the response arrives rather than captured at send time. This decides whether
     * onSuccess stores one city or the whole list.
     */
    private boolean hasCityId = false;
    private InternationalCityListener listener;

    public InternationalHotCityLoader(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Copies fields one to one, and a null source yields null. isGlobalCity "1" becomes true and
     * any other value becomes false. hot_city takes regionRanking only when isHot is "1": isHot
     * "1" with regionRanking "3" stores 3, while isHot "0" stores -1 whatever the ranking.
     */
    private InternationalHotelCity convertCity(InternationalHotCity source) {
        InternationalHotelCity city = null;
        if (!(source == null)) {
            city = new InternationalHotelCity();
            city.setCityId(source.cityId);
            city.setCityName(source.cityName);
            city.setCityNameEnglish(source.cityNameEnglish);
            city.setCityNameEnglishFirstLetter(source.cityNameEnglishFirstLetter);
            city.setCityNameEnglishInitials(source.cityNameEnglishInitials);
            city.setCityNameJianPin(source.cityNameJianPin);
            city.setCityNameLong(source.cityNameLong);
            city.setCityNameLongEnglish(source.cityNameLongEnglish);
            city.setCityNameQuanPin(source.cityNameQuanPin);
            city.setCityNameShouPin(source.cityNameShouPin);
            city.setCityTypeId(source.cityTypeID);
            city.setCityTypeName(source.cityTypeName);
            city.setCityCenterLatitude(source.cityCenterLatitude);
            city.setCityCenterLongitude(source.cityCenterLongitude);
            city.setIsGlobalcity(TextUtils.equals("1", source.isGlobalCity));
            city.setCurrentTimeOffset(source.currentTimeOffset);
            city.setCommonCityId(source.commonCityId);
            city.setSort(StringParser.parseIntValue(source.sort));
            int value = -1;
            if (TextUtils.equals("1", source.isHot)) {
                value = StringParser.parseIntValue(source.regionRanking);
            }
            city.setHot_city(value);
        }
        return city;
    }

    /**
     * A null or empty list writes nothing. Null entries convert to null elements in the list
     * handed to insertCities.
     */
    private void saveCities(List<InternationalHotCity> cities) {
        if (!CollectionUtils.isEmpty(cities)) {
            HotelCityDao2 dao = new HotelCityDao2(DatabaseHelper.getDaoSession().getInternationalHotelCityDao());
            ArrayList<InternationalHotelCity> internationalHotelCities = new ArrayList<InternationalHotelCity>();
            int size = cities.size();
            for (int i = 0; i < size; i++) {
                InternationalHotelCity city = convertCity(cities.get(i));
                internationalHotelCities.add(city);
            }
            dao.insertCities(internationalHotelCities);
        }
    }

    /**
     * Reads the same preference key that saveDataVersion writes. It falls back to
     * HotelCityVersions.defaultOverseasVersion when nothing has been saved yet.
     */
    private String getDataVersion() {
        return FlightPrefs.get(LanveDorApplication.getApplication()).getString("databaseVersionHotelCityOverseas", HotelCityVersions.defaultOverseasVersion);
    }

    private void saveDataVersion(String dataVersion) {
        // An empty version from the response is not stored, so the previous version is sent on the
        // next full request.
        if (!TextUtils.isEmpty(dataVersion)) {
            SharedPreferencesHelper prefs = FlightPrefs.get(LanveDorApplication.getApplication());
            prefs.putString("databaseVersionHotelCityOverseas", dataVersion);
            prefs.commit();
        }
    }

    /**
     * Only index 0 is converted. The contains check skips the insert when that city id is already
     * in the table, and any further entries are ignored.
     */
    private void saveFirstCity(List<InternationalHotCity> cities) {
        if (!CollectionUtils.isEmpty(cities)) {
            HotelCityDao2 dao = new HotelCityDao2(DatabaseHelper.getDaoSession().getInternationalHotelCityDao());
            InternationalHotelCity city = convertCity(cities.get(0));
            if (city != null) {
                if (!dao.contains(city.getCityId())) {
                    dao.insertCity(city);
                }
            }
        }
    }

    public void requestCities() {
        GetInternationalHotCityListReqBody body = new GetInternationalHotCityListReqBody();
        // The stored version is sent in both modes. The cityId is added only in single-city mode.
        body.dataVersion = getDataVersion();
        if (hasCityId) {
            body.cityId = cityId;
        }
        GatewayRequest request = new GatewayRequest(HotelApiEndpoint.GET_INTERNATIONAL_HOTEL_CITY_LIST);
        NetRequest netRequest = RequestFactory.create(request, body, GetInternationalHotCityListResBody.class);
        activity.sendRequest(netRequest, new HotelCityResponseListener() {
            @Override
            public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                if (jsonResponse != null) {
                    GetInternationalHotCityListResBody body = (GetInternationalHotCityListResBody) jsonResponse.getPreParseResponseBody();
                    if (body != null) {
                        // The single-city path does not save a data version, so the version stays
                        // tied to the last full-list download.
                        if (hasCityId) {
                            // 用户选择了城市
                            saveFirstCity(body.cityList);
                            // The mode resets only here, on success with a non-null body. After an
                            // error or a cancel, the next request is still sent in single-city
                            // mode with the same id.
                            hasCityId = false;
                        } else {
                            saveCities(body.cityList);
                            saveDataVersion(body.dataVersion);
                        }
                    }
                }
                // Reported as true even when the response or its body was null and nothing was
                // written.
                if (listener != null) {
                    listener.onResult(true);
                }
            }

            @Override
            public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
                if (listener != null) {
                    listener.onResult(false);
                }
            }

            @Override
            public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
                if (listener != null) {
                    listener.onResult(false);
                }
            }

            @Override
            public void onCanceled(CancelInfo cancelInfo) {
                if (listener != null) {
                    listener.onResult(false);
                }
            }
        });
    }

    /**
     * Switches the next requestCities into single-city mode. The mode stays set until a successful
     * response with a body clears it.
     */
    public void setCityId(String cityId) {
        this.cityId = cityId;
        hasCityId = true;
    }

    public interface InternationalCityListener {
        void onResult(boolean result);
    }
}

package com.lanvedor.flight.utils;

import android.content.Context;
import android.text.TextUtils;

import com.lanvedor.flight.data.CityDao;
import com.lanvedor.module.database.DatabaseHelper;
import com.lanvedor.module.database.entity.FlightCity;

/**
 * Flight city helpers.
 */
public class FlightCityUtils {

    private FlightCityUtils() {
    }

    /**
     * The Chinese name of the city with this airport code, from the local city tables. Falls back
     * to a lookup by name; null when neither is known.
     */
    public static String getCityName(Context context, String code, String name) {
        CityDao cityDao = new CityDao(DatabaseHelper.getDaoSession());
        FlightCity city = cityDao.findByName(code);
        if (city == null && !TextUtils.isEmpty(name)) {
            city = cityDao.findByName(name);
        }
        return city == null ? null : city.cityName;
    }
}

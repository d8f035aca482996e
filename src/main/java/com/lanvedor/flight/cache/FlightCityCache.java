package com.lanvedor.flight.cache;

import android.text.TextUtils;

import com.lanvedor.module.database.DatabaseHelper;
import com.lanvedor.module.database.dao.FlightCityDao;
import com.lanvedor.module.database.dao.HotCityInfoDao;
import com.lanvedor.module.database.entity.FlightCity;
import com.lanvedor.module.database.entity.HotCityInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The domestic flight cities and the flight hot cities (project type "1"), kept in the local
 * database. The bundled lists fill it at start when it is empty; the server lists replace it.
 */
public class FlightCityCache {

    static final String PROJECT_TYPE = "1";

    private static FlightCityDao cityDao() {
        return DatabaseHelper.getDaoSession().getFlightCityDao();
    }

    private static HotCityInfoDao hotCityDao() {
        return DatabaseHelper.getDaoSession().getHotCityInfoDao();
    }

    /**
     * Stores the bundled cities unless cities are stored already.
     */
    public static void setCities(List<FlightCity> cities) {
        if (getCityCount() == 0) {
            saveCities(cities);
        }
    }

    /**
     * Replaces every stored city. A null or empty list changes nothing.
     */
    public static void saveCities(List<FlightCity> cities) {
        if (cities == null || cities.isEmpty()) {
            return;
        }
        cityDao().deleteAll();
        cityDao().insertInTx(cities);
    }

    public static List<FlightCity> getCities() {
        return cityDao().loadAll();
    }

    public static long getCityCount() {
        return cityDao().count();
    }

    /**
     * The first city with this name, or null.
     */
    public static FlightCity findCity(String cityName) {
        if (TextUtils.isEmpty(cityName)) {
            return null;
        }
        List<FlightCity> cities = cityDao().queryBuilder()
                .where(FlightCityDao.Properties.CityName.eq(cityName)).list();
        return cities.isEmpty() ? null : cities.get(0);
    }

    /**
     * Stores the bundled hot cities unless flight hot cities are stored already.
     */
    public static void setHotCities(List<HotCityInfo> cities) {
        if (getHotCities().isEmpty()) {
            saveHotCities(cities);
        }
    }

    /**
     * Replaces the flight hot cities; the other projects' hot cities stay.
     */
    public static void saveHotCities(List<HotCityInfo> cities) {
        if (cities == null || cities.isEmpty()) {
            return;
        }
        hotCityDao().queryBuilder().a(HotCityInfoDao.Properties.ProjectType.a((Object) PROJECT_TYPE)).c().b();
        for (HotCityInfo city : cities) {
            if (TextUtils.isEmpty(city.projectType)) {
                city.projectType = PROJECT_TYPE;
            }
        }
        hotCityDao().insertInTx(cities);
    }

    /**
     * A new list the caller may sort.
     */
    public static List<HotCityInfo> getHotCities() {
        return new ArrayList<HotCityInfo>(hotCityDao().queryBuilder()
                .a(HotCityInfoDao.Properties.ProjectType.a((Object) PROJECT_TYPE)).e());
    }
}

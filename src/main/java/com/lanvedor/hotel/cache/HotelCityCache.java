package com.lanvedor.hotel.cache;

import android.text.TextUtils;

import com.lanvedor.hotel.prefs.HotelPrefs;
import com.lanvedor.module.database.DatabaseHelper;
import com.lanvedor.module.database.dao.HotCityInfoDao;
import com.lanvedor.module.database.dao.HotelCityDao;
import com.lanvedor.module.database.entity.HotCityInfo;
import com.lanvedor.module.database.entity.HotelCity;

import java.util.ArrayList;
import java.util.List;

/**
 * The domestic hotel cities and the hotel hot cities (project type "2"), kept in the local
 * database. The bundled lists fill it at start when it is empty; the server lists replace it.
 */
public class HotelCityCache {

    static final String PROJECT_TYPE = "2";

    private static final String KEY_CACHE_TIME = "hotel_city_cache_time";

    private static HotelCityDao cityDao() {
        return DatabaseHelper.getDaoSession().getHotelCityDao();
    }

    private static HotCityInfoDao hotCityDao() {
        return DatabaseHelper.getDaoSession().getHotCityInfoDao();
    }

    /**
     * Stores the bundled cities unless cities are stored already.
     */
    public static void setCities(List<HotelCity> cities) {
        if (count() == 0) {
            saveCities(cities);
        }
    }

    /**
     * Replaces every stored city and notes the time. A null or empty list changes nothing.
     */
    public static void saveCities(List<HotelCity> cities) {
        if (cities == null || cities.isEmpty()) {
            return;
        }
        cityDao().deleteAll();
        cityDao().insertInTx(cities);
        HotelPrefs.getPrefs().putLong(KEY_CACHE_TIME, System.currentTimeMillis()).commit();
    }

    public static List<HotelCity> getCities() {
        return cityDao().loadAll();
    }

    public static long count() {
        return cityDao().count();
    }

    /**
     * When the stored list was last replaced, in ms; 0 before that.
     */
    public static long getCacheTime() {
        return HotelPrefs.getPrefs().getLong(KEY_CACHE_TIME, 0L);
    }

    /**
     * The first city with this name, or null.
     */
    public static HotelCity getCityByName(String cityName) {
        if (TextUtils.isEmpty(cityName)) {
            return null;
        }
        List<HotelCity> cities = cityDao().queryBuilder()
                .where(HotelCityDao.Properties.HCCIName.eq(cityName)).list();
        return cities.isEmpty() ? null : cities.get(0);
    }

    /**
     * The city with this id or, failing that, this name; null when neither is stored.
     */
    public static HotelCity findCity(String cityCode) {
        if (TextUtils.isEmpty(cityCode)) {
            return null;
        }
        List<HotelCity> cities = cityDao().queryBuilder()
                .where(HotelCityDao.Properties.HCCICheckCityId.eq(cityCode)).list();
        return cities.isEmpty() ? getCityByName(cityCode) : cities.get(0);
    }

    /**
     * Stores the bundled hot cities unless hotel hot cities are stored already.
     */
    public static void setHotCities(List<HotCityInfo> cities) {
        if (getHotCityCount() == 0) {
            saveHotCities(cities);
        }
    }

    /**
     * Replaces the hotel hot cities; the other projects' hot cities stay.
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

    public static long getHotCityCount() {
        return hotCityDao().queryBuilder().a(HotCityInfoDao.Properties.ProjectType.a((Object) PROJECT_TYPE)).f();
    }

    /**
     * A new list the caller may sort.
     */
    public static List<HotCityInfo> getHotCities() {
        return new ArrayList<HotCityInfo>(hotCityDao().queryBuilder()
                .a(HotCityInfoDao.Properties.ProjectType.a((Object) PROJECT_TYPE)).e());
    }
}

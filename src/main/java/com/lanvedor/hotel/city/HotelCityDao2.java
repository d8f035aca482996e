package com.lanvedor.hotel.city;

import android.text.TextUtils;

import com.lanvedor.module.database.dao.InternationalHotelCityDao;
import com.lanvedor.module.database.entity.InternationalHotelCity;

import java.util.List;

/**
 * Reads and writes the international hotel city table.
 */
public class HotelCityDao2 {

    protected final InternationalHotelCityDao dao;

    public HotelCityDao2(InternationalHotelCityDao dao) {
        this.dao = dao;
    }

    /**
     * Replaces every stored city. A null or empty list changes nothing.
     */
    public void insertCities(List<InternationalHotelCity> cities) {
        if (cities == null || cities.isEmpty()) {
            return;
        }
        dao.deleteAll();
        dao.insertInTx(cities);
    }

    public void insertCity(InternationalHotelCity city) {
        if (city != null) {
            dao.insert(city);
        }
    }

    public boolean contains(String cityId) {
        if (TextUtils.isEmpty(cityId)) {
            return false;
        }
        return dao.queryBuilder().where(InternationalHotelCityDao.Properties.CityId.eq(cityId)).count() > 0;
    }

    /**
     * The city with this id or, failing that, this name; null when neither is stored.
     */
    public InternationalHotelCity findCity(String cityCode) {
        if (TextUtils.isEmpty(cityCode)) {
            return null;
        }
        List<InternationalHotelCity> cities = dao.queryBuilder()
                .where(InternationalHotelCityDao.Properties.CityId.eq(cityCode)).list();
        if (cities.isEmpty()) {
            cities = dao.queryBuilder()
                    .where(InternationalHotelCityDao.Properties.CityName.eq(cityCode)).list();
        }
        return cities.isEmpty() ? null : cities.get(0);
    }
}

package com.lanvedor.flight.data;

import android.text.TextUtils;

import com.lanvedor.module.database.DaoSession;
import com.lanvedor.module.database.dao.FlightCityDao;
import com.lanvedor.module.database.dao.FlightInternationalCityDao;
import com.lanvedor.module.database.entity.FlightCity;
import com.lanvedor.module.database.entity.FlightInternationalCity;

import java.util.List;

/**
 * Looks up flight cities in the local database: the domestic table first, then the
 * international one. A city may be named by its Chinese name or by its airport code.
 */
public class CityDao {

    private final FlightCityDao cityDao;
    private final FlightInternationalCityDao interCityDao;

    public CityDao(DaoSession session) {
        cityDao = session.getFlightCityDao();
        interCityDao = session.getFlightInternationalCityDao();
    }

    private FlightCity findDomestic(String nameOrCode) {
        List<FlightCity> cities = cityDao.queryBuilder()
                .where(FlightCityDao.Properties.CityName.eq(nameOrCode)).list();
        if (cities.isEmpty()) {
            cities = cityDao.queryBuilder()
                    .where(FlightCityDao.Properties.AirPortCode.eq(nameOrCode)).list();
        }
        return cities.isEmpty() ? null : cities.get(0);
    }

    private FlightInternationalCity findInternational(String nameOrCode) {
        List<FlightInternationalCity> cities = interCityDao.queryBuilder()
                .where(FlightInternationalCityDao.Properties.CityName.eq(nameOrCode)).list();
        if (cities.isEmpty()) {
            cities = interCityDao.queryBuilder()
                    .where(FlightInternationalCityDao.Properties.AirportCode.eq(nameOrCode)).list();
        }
        return cities.isEmpty() ? null : cities.get(0);
    }

    /**
     * Whether a domestic city has this name or airport code.
     */
    public boolean exists(String nameOrCode) {
        return !TextUtils.isEmpty(nameOrCode) && findDomestic(nameOrCode) != null;
    }

    /**
     * The city name for a name or airport code; the text itself when no city matches.
     */
    public String toCityName(String nameOrCode) {
        FlightCity city = findByName(nameOrCode);
        return city == null || TextUtils.isEmpty(city.cityName) ? nameOrCode : city.cityName;
    }

    /**
     * The city with this name or airport code, an international one carried over into a
     * FlightCity; null when none matches.
     */
    public FlightCity findByName(String nameOrCode) {
        if (TextUtils.isEmpty(nameOrCode)) {
            return null;
        }
        FlightCity city = findDomestic(nameOrCode);
        if (city != null) {
            return city;
        }
        FlightInternationalCity interCity = findInternational(nameOrCode);
        if (interCity == null) {
            return null;
        }
        city = new FlightCity();
        city.cityName = interCity.getCityName();
        city.airPortCode = interCity.getAirportCode();
        city.fullPY = interCity.getCityPYF();
        city.shortPY = interCity.getCityPYS();
        city.hotDegree = interCity.getHot();
        return city;
    }
}

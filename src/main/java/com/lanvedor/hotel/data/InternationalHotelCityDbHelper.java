package com.lanvedor.hotel.data;

import com.lanvedor.hotel.city.HotelCityDao2;
import com.lanvedor.hotel.city.InternationalHotCityLoader;
import com.lanvedor.module.database.dao.InternationalHotelCityDao;
import com.lanvedor.service.component.activity.BaseActivity;

/**
 * The international hotel city table, and fetching a missing city from the server.
 */
public class InternationalHotelCityDbHelper extends HotelCityDao2 {

    public InternationalHotelCityDbHelper(InternationalHotelCityDao dao) {
        super(dao);
    }

    /**
     * Asks the server for one city; the loader stores it if it is still missing.
     */
    public void addCity(BaseActivity activity, String cityId) {
        InternationalHotCityLoader loader = new InternationalHotCityLoader(activity);
        loader.setCityId(cityId);
        loader.requestCities();
    }
}

package com.lanvedor.module.database;

import static org.junit.Assert.assertEquals;

import com.lanvedor.AppTestBase;
import com.lanvedor.LanveDorMainActivity;
import com.lanvedor.flight.cache.FlightCityCache;
import com.lanvedor.hotel.cache.HotelCityCache;
import com.lanvedor.module.database.entity.FlightCity;
import com.lanvedor.module.database.entity.HotCityInfo;
import com.lanvedor.module.database.entity.HotelCity;
import com.lanvedor.train.station.TrainCityHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A sandbox of its own (Robolectric makes one for each instrumentation config), so the app starts as
 * a fresh install would: the shared sandbox keeps one database for all its tests, filled by earlier
 * ones.
 */
@Config(instrumentedPackages = "com.lanvedor.module.database")
public class CityDatabaseTest extends AppTestBase {

    @Test
    public void startLoadsTheBundledListsAndTheTripTabReplacesThemFromTheServer() {
        List<String> flight = new ArrayList<>();
        for (FlightCity city : FlightCityCache.getCities()) {
            flight.add(city.cityName + " " + city.airPortCode);
        }
        assertEquals(Arrays.asList("北京 PEK", "上海 SHA", "广州 CAN", "深圳 SZX", "成都 CTU", "杭州 HGH"), flight);
        List<String> hotel = new ArrayList<>();
        for (HotelCity city : HotelCityCache.getCities()) {
            hotel.add(city.hCCIName);
        }
        assertEquals(Arrays.asList("北京", "上海", "广州", "深圳", "成都", "杭州"), hotel);
        assertEquals(7, TrainCityHelper.countCities());
        assertEquals("beijingnanbjn", TrainCityHelper.findCityByName("北京南").match);
        assertEquals(Arrays.asList("北京", "上海", "广州", "深圳"), names(FlightCityCache.getHotCities()));
        assertEquals(Arrays.asList("北京", "上海", "广州", "深圳"), names(HotelCityCache.getHotCities()));
        assertEquals(Arrays.asList("北京", "北京", "上海", "广州"), names(TrainCityHelper.getHotCities()));

        Robolectric.buildActivity(LanveDorMainActivity.class).setup();
        waitFor(() -> FlightCityCache.getCityCount() == 12 && HotelCityCache.count() == 12 && TrainCityHelper.countCities() == 17);
        assertEquals("NKG", FlightCityCache.findCity("南京").airPortCode);
        assertEquals("61", HotelCityCache.getCityByName("厦门").hCCICheckCityId);
        assertEquals("EAY", TrainCityHelper.findCityByName("西安北").stationCode);
    }

    private static List<String> names(List<HotCityInfo> cities) {
        List<String> names = new ArrayList<>();
        for (HotCityInfo city : cities) {
            names.add(city.cityName);
        }
        return names;
    }
}

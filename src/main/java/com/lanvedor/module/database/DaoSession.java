/*
 * Builds, for one session, one DAO object for each of the nine tables and hands them out through
 * getters. The constructor works in three passes. First, for each DAO class it takes the entry
 * from the map DaoMaster supplies, keeps the object returned by a() and calls a(type) on it. Then
 * it builds every DAO from its kept object and this session. Finally it registers each DAO under
 * its entity class. clear() walks the same nine kept objects. The map must hold all nine DAO
 * classes before construction, or the first pass fails.
 */
package com.lanvedor.module.database;

import android.database.sqlite.SQLiteDatabase;

import b.a.a.b.d_2;
import b.a.a.c.a_2;
import b.a.a.c_2;

import com.lanvedor.module.database.dao.FlightCityDao;
import com.lanvedor.module.database.dao.FlightInternationalCityDao;
import com.lanvedor.module.database.dao.HotCityInfoDao;
import com.lanvedor.module.database.dao.HotelCityDao;
import com.lanvedor.module.database.dao.HotelOrderDao;
import com.lanvedor.module.database.dao.InternalFlightCityDao;
import com.lanvedor.module.database.dao.InternationalHotelCityDao;
import com.lanvedor.module.database.dao.LocationCityDao;
import com.lanvedor.module.database.dao.TrainCityDao;
import com.lanvedor.module.database.entity.FlightCity;
import com.lanvedor.module.database.entity.FlightInternationalCity;
import com.lanvedor.module.database.entity.HotCityInfo;
import com.lanvedor.module.database.entity.HotelCity;
import com.lanvedor.module.database.entity.HotelOrder;
import com.lanvedor.module.database.entity.InternalFlightCity;
import com.lanvedor.module.database.entity.InternationalHotelCity;
import com.lanvedor.module.database.entity.LocationCity;
import com.lanvedor.module.database.entity.TrainCity;

import java.util.Map;

public class DaoSession extends c_2 {

    /**
     * One per DAO, taken from the map in the constructor and handed to that DAO; clear() uses them
     * again later, so they are kept as fields.
     */
    private final a_2 trainCityDaoConfig;
    private final a_2 locationCityDaoConfig;
    private final a_2 internalFlightCityDaoConfig;
    private final a_2 hotelCityDaoConfig;
    private final a_2 hotelOrderDaoConfig;
    private final a_2 internationalHotelCityDaoConfig;
    private final a_2 flightCityDaoConfig;
    private final a_2 flightInternationalCityDaoConfig;
    private final a_2 hotCityInfoDaoConfig;

    /**
     * Built once in the constructor and returned as they are by the getters below, so all callers
     * of one session share these nine instances.
     */
    private final TrainCityDao trainCityDao;
    private final LocationCityDao locationCityDao;
    private final InternalFlightCityDao internalFlightCityDao;
    private final HotelCityDao hotelCityDao;
    private final HotelOrderDao hotelOrderDao;
    private final InternationalHotelCityDao internationalHotelCityDao;
    private final FlightCityDao flightCityDao;
    private final FlightInternationalCityDao flightInternationalCityDao;
    private final HotCityInfoDao hotCityInfoDao;

    /**
     * type comes from DaoMaster.newSession, either d_2.Session or the caller's value; super
     * receives only db, and the map is read here but not stored.
     */
    public DaoSession(SQLiteDatabase db, d_2 type, Map<Class<? extends b.a.a.a_2<?, ?>>, a_2> daoConfigMap) {
        super(db);

        // A standard Map returns null for a DAO class that DaoMaster never registered, and the
        // chained a() then throws NullPointerException, so each class looked up here must be
        // registered in DaoMaster's constructor.
        trainCityDaoConfig = daoConfigMap.get(TrainCityDao.class).a();
        trainCityDaoConfig.a(type);

        locationCityDaoConfig = daoConfigMap.get(LocationCityDao.class).a();
        locationCityDaoConfig.a(type);

        internalFlightCityDaoConfig = daoConfigMap.get(InternalFlightCityDao.class).a();
        internalFlightCityDaoConfig.a(type);

        hotelCityDaoConfig = daoConfigMap.get(HotelCityDao.class).a();
        hotelCityDaoConfig.a(type);

        hotelOrderDaoConfig = daoConfigMap.get(HotelOrderDao.class).a();
        hotelOrderDaoConfig.a(type);

        internationalHotelCityDaoConfig = daoConfigMap.get(InternationalHotelCityDao.class).a();
        internationalHotelCityDaoConfig.a(type);

        flightCityDaoConfig = daoConfigMap.get(FlightCityDao.class).a();
        flightCityDaoConfig.a(type);

        flightInternationalCityDaoConfig = daoConfigMap.get(FlightInternationalCityDao.class).a();
        flightInternationalCityDaoConfig.a(type);

        hotCityInfoDaoConfig = daoConfigMap.get(HotCityInfoDao.class).a();
        hotCityInfoDaoConfig.a(type);

        // Every config above must be set up before these lines, since each DAO is constructed with
        // its config and with this session, which is still under construction.
        trainCityDao = new TrainCityDao(trainCityDaoConfig, this);
        locationCityDao = new LocationCityDao(locationCityDaoConfig, this);
        internalFlightCityDao = new InternalFlightCityDao(internalFlightCityDaoConfig, this);
        hotelCityDao = new HotelCityDao(hotelCityDaoConfig, this);
        hotelOrderDao = new HotelOrderDao(hotelOrderDaoConfig, this);
        internationalHotelCityDao = new InternationalHotelCityDao(internationalHotelCityDaoConfig, this);
        flightCityDao = new FlightCityDao(flightCityDaoConfig, this);
        flightInternationalCityDao = new FlightInternationalCityDao(flightInternationalCityDaoConfig, this);
        hotCityInfoDao = new HotCityInfoDao(hotCityInfoDaoConfig, this);

        // Pairs each entity class with the DAO built for it; a new table needs a line here as well
        // as its own config and DAO above.
        registerDao(HotCityInfo.class, hotCityInfoDao);
        registerDao(TrainCity.class, trainCityDao);
        registerDao(LocationCity.class, locationCityDao);
        registerDao(InternalFlightCity.class, internalFlightCityDao);
        registerDao(HotelCity.class, hotelCityDao);
        registerDao(HotelOrder.class, hotelOrderDao);
        registerDao(InternationalHotelCity.class, internationalHotelCityDao);
        registerDao(FlightCity.class, flightCityDao);
        registerDao(FlightInternationalCity.class, flightInternationalCityDao);
    }
    
    public void clear() {
        // Calls b().a() on each of the nine configs kept from the constructor, in the same order
        // as the registration list; a new DAO needs its own line here too.
        hotCityInfoDaoConfig.b().a();
        trainCityDaoConfig.b().a();
        locationCityDaoConfig.b().a();
        internalFlightCityDaoConfig.b().a();
        hotelCityDaoConfig.b().a();
        hotelOrderDaoConfig.b().a();
        internationalHotelCityDaoConfig.b().a();
        flightCityDaoConfig.b().a();
        flightInternationalCityDaoConfig.b().a();
    }

    public FlightCityDao getFlightCityDao() {
        // Each getter returns a field assigned once in the constructor, so none returns null once
        // construction has succeeded.
        return flightCityDao;
    }

    public FlightInternationalCityDao getFlightInternationalCityDao() {
        return flightInternationalCityDao;
    }

    public HotCityInfoDao getHotCityInfoDao() {
        return hotCityInfoDao;
    }

    public HotelCityDao getHotelCityDao() {
        return hotelCityDao;
    }

    public HotelOrderDao getHotelOrderDao() {
        return hotelOrderDao;
    }

    public InternalFlightCityDao getInternalFlightCityDao() {
        return internalFlightCityDao;
    }

    public InternationalHotelCityDao getInternationalHotelCityDao() {
        return internationalHotelCityDao;
    }

    public LocationCityDao getLocationCityDao() {
        return locationCityDao;
    }

    public TrainCityDao getTrainCityDao() {
        return trainCityDao;
    }

}

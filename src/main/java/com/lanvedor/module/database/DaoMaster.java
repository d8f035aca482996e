/*
 * Registers the nine DAO classes for schema version 3 and creates sessions that build their DAOs
 * from the inherited config map. The static helpers create or drop the nine tables in one fixed
 * order, with each DAO's own createTable or dropTable doing the work. The same nine classes appear
 * in the constructor, both static helpers and DaoSession's constructor, so adding or removing a
 * table means changing all four lists.
 */
package com.lanvedor.module.database;

import android.database.sqlite.SQLiteDatabase;

import b.a.a.b.d_2;
import b.a.a.b_2;

import com.lanvedor.module.database.dao.FlightCityDao;
import com.lanvedor.module.database.dao.FlightInternationalCityDao;
import com.lanvedor.module.database.dao.HotCityInfoDao;
import com.lanvedor.module.database.dao.HotelCityDao;
import com.lanvedor.module.database.dao.HotelOrderDao;
import com.lanvedor.module.database.dao.InternalFlightCityDao;
import com.lanvedor.module.database.dao.InternationalHotelCityDao;
import com.lanvedor.module.database.dao.LocationCityDao;
import com.lanvedor.module.database.dao.TrainCityDao;

/**
 * Master of DAO (schema version 3): knows all DAOs.
 */
public class DaoMaster extends b_2 {
  /**
   * Passed to the base class in the constructor; DatabaseHelper's PresetDBOpenHelper receives its
   * version as a separate constructor argument and does not read this constant.
   */
  public static final int SCHEMA_VERSION = 3;

  /** Creates underlying database table using DAOs. */
  public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
    // ifNotExists goes unchanged to each DAO; DatabaseHelper's attachTables calls this with false.
    TrainCityDao.createTable(db, ifNotExists);
    LocationCityDao.createTable(db, ifNotExists);
    InternalFlightCityDao.createTable(db, ifNotExists);
    HotelCityDao.createTable(db, ifNotExists);
    HotelOrderDao.createTable(db, ifNotExists);
    InternationalHotelCityDao.createTable(db, ifNotExists);
    FlightCityDao.createTable(db, ifNotExists);
    FlightInternationalCityDao.createTable(db, ifNotExists);
    HotCityInfoDao.createTable(db, ifNotExists);
  }
  
  /** Drops underlying database table using DAOs. */
  public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
    // Same table order as createAllTables; ifExists goes unchanged to each DAO's dropTable.
    TrainCityDao.dropTable(db, ifExists);
    LocationCityDao.dropTable(db, ifExists);
    InternalFlightCityDao.dropTable(db, ifExists);
    HotelCityDao.dropTable(db, ifExists);
    HotelOrderDao.dropTable(db, ifExists);
    InternationalHotelCityDao.dropTable(db, ifExists);
    FlightCityDao.dropTable(db, ifExists);
    FlightInternationalCityDao.dropTable(db, ifExists);
    HotCityInfoDao.dropTable(db, ifExists);
  }

  /**
   * DaoSession's constructor looks up each of these nine classes in daoConfigMap, so every DAO it
   * builds must also be registered here.
   */
  public DaoMaster(SQLiteDatabase db) {
    super(db, SCHEMA_VERSION);
    registerDaoClass(TrainCityDao.class);
    registerDaoClass(LocationCityDao.class);
    registerDaoClass(InternalFlightCityDao.class);
    registerDaoClass(HotelCityDao.class);
    registerDaoClass(HotelOrderDao.class);
    registerDaoClass(InternationalHotelCityDao.class);
    registerDaoClass(FlightCityDao.class);
    registerDaoClass(FlightInternationalCityDao.class);
    registerDaoClass(HotCityInfoDao.class);
  }
  
  @Override
  public DaoSession newSession() {
    // Uses d_2.Session as the session type, while the overload below takes it from the caller;
    // every call builds a new DaoSession with new DAO instances, and DatabaseHelper keeps only the
    // first one.
    return new DaoSession(db, d_2.Session, daoConfigMap);
  }
  
  @Override
  public DaoSession newSession(d_2 type) {
    return new DaoSession(db, type, daoConfigMap);
  }
  
}

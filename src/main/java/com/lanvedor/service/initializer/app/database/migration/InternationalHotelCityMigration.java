/*
 * Moves the international hotel city table into the new database during a preset replacement. The
 * method loads every row through the old database's DAO and clears the matching table in the new
 * database. It then saves a fixed value under databaseVersionHotelCityOverseas through the
 * FlightPrefs editor and reinserts the old rows in one transaction, logging a marker through the
 * inherited printf before each step.
 */
package com.lanvedor.service.initializer.app.database.migration;

import android.database.sqlite.SQLiteDatabase;

import com.lanvedor.application.LanveDorApplication;
import com.lanvedor.flight.data.prefs.FlightPrefs;
import com.lanvedor.module.database.DaoMaster;
import com.lanvedor.module.database.DaoSession;
import com.lanvedor.module.database.dao.InternationalHotelCityDao;
import com.lanvedor.module.database.entity.InternationalHotelCity;
import com.qualerel.database.preset.PresetMigration;
import com.qualerel.utils.storage.SharedPreferencesHelper;

import java.util.List;

/**
 * 描述：酒店国际城市数据库迁移
 *
 */
public class InternationalHotelCityMigration extends PresetMigration {
    @Override
    public boolean presetDBMigrate(SQLiteDatabase oldDb, SQLiteDatabase newDb) {
        printf("Step 1");
        DaoMaster oldDaoMaster = new DaoMaster(oldDb);
        DaoSession oldDaoSession = oldDaoMaster.newSession();
        InternationalHotelCityDao oldInternationalHotelCityDao = oldDaoSession.getInternationalHotelCityDao();
        // loadAll keeps the whole table in memory until the insert; rows are not streamed one by
        // one.
        List<InternationalHotelCity> cityList = oldInternationalHotelCityDao.loadAll();

        printf("Step 2");
        DaoMaster daoMaster = new DaoMaster(newDb);
        DaoSession daoSession = daoMaster.newSession();
        InternationalHotelCityDao daoInternationalHotelCity = daoSession.getInternationalHotelCityDao();
        daoInternationalHotelCity.deleteAll();
        SharedPreferencesHelper prefsEditor = FlightPrefs.getEditor(LanveDorApplication.getApplication());
        prefsEditor.putString("databaseVersionHotelCityOverseas", "1");
        prefsEditor.commit();//提交保存

        printf("Step 3");
        daoInternationalHotelCity.insertInTx(cityList);
        return true;
    }
}

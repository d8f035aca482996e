/*
 * Carries the domestic flight city table across a preset database replacement. presetDBMigrate
 * reads every row from the old database and empties the same table in the new database. It then
 * stores a fixed value under the databaseVersionFlightCity preference and inserts the old rows in
 * one transaction, so the new table ends up holding exactly the old rows.
 */
package com.lanvedor.service.initializer.app.database.migration;

import android.database.sqlite.SQLiteDatabase;

import com.lanvedor.application.LanveDorApplication;
import com.lanvedor.flight.data.prefs.FlightPrefs;
import com.lanvedor.module.database.DaoMaster;
import com.lanvedor.module.database.DaoSession;
import com.lanvedor.module.database.dao.FlightCityDao;
import com.lanvedor.module.database.entity.FlightCity;
import com.qualerel.database.preset.PresetMigration;
import com.qualerel.utils.storage.SharedPreferencesHelper;

import java.util.List;

/**
 * 描述：机票国内城市数据库迁移
 *
 */
public class FlightCityMigration extends PresetMigration {
    @Override
    public boolean presetDBMigrate(SQLiteDatabase oldDb, SQLiteDatabase newDb) {

        printf("Step 1");
        DaoMaster oldDaoMaster = new DaoMaster(oldDb);
        DaoSession oldDaoSession = oldDaoMaster.newSession();
        FlightCityDao oldFlightCityDao = oldDaoSession.getFlightCityDao();
        List<FlightCity> cityList = oldFlightCityDao.loadAll();

        printf("Step 2");
        DaoMaster daoMaster = new DaoMaster(newDb);
        DaoSession daoSession = daoMaster.newSession();
        FlightCityDao daoFlightCity = daoSession.getFlightCityDao();
        // Clearing first means rows already in the new table cannot duplicate or collide with the
        // copied ones; an empty old table leaves the new one empty.
        daoFlightCity.deleteAll();
        SharedPreferencesHelper prefsEditor = FlightPrefs.getEditor(LanveDorApplication.getApplication());
        prefsEditor.putString("databaseVersionFlightCity", "45");
        prefsEditor.commit();//提交保存

        printf("Step 3");
        daoFlightCity.insertInTx(cityList);
        return true;
    }
}

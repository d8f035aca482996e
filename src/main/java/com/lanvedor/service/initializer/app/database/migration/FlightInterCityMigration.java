/*
 * Copies the international flight city table from the old database into the new one during a
 * preset replacement. It uses the same three steps as the other city migrations: load all old
 * rows, delete all rows in the new table, then insert the loaded rows in one transaction. Between
 * the delete and the insert it stores a fixed value under databaseVersionFlightInternationalCity
 * in the FlightPrefs store.
 */
package com.lanvedor.service.initializer.app.database.migration;

import android.database.sqlite.SQLiteDatabase;

import com.lanvedor.application.LanveDorApplication;
import com.lanvedor.flight.data.prefs.FlightPrefs;
import com.lanvedor.module.database.DaoMaster;
import com.lanvedor.module.database.DaoSession;
import com.lanvedor.module.database.dao.FlightInternationalCityDao;
import com.lanvedor.module.database.entity.FlightInternationalCity;
import com.qualerel.database.preset.PresetMigration;
import com.qualerel.utils.storage.SharedPreferencesHelper;

import java.util.List;

/**
 * 描述：机票国际城市数据库迁移
 *
 */
public class FlightInterCityMigration extends PresetMigration {
    @Override
    public boolean presetDBMigrate(SQLiteDatabase oldDb, SQLiteDatabase newDb) {

        printf("Step 1");
        DaoMaster oldDaoMaster = new DaoMaster(oldDb);
        DaoSession oldDaoSession = oldDaoMaster.newSession();
        FlightInternationalCityDao oldFlightInternationalCityDao = oldDaoSession.getFlightInternationalCityDao();
        List<FlightInternationalCity> cityList = oldFlightInternationalCityDao.loadAll();

        printf("Step 2");
        DaoMaster daoMaster = new DaoMaster(newDb);
        DaoSession daoSession = daoMaster.newSession();
        FlightInternationalCityDao daoFlightInternationalCity = daoSession.getFlightInternationalCityDao();
        daoFlightInternationalCity.deleteAll();
        SharedPreferencesHelper prefsEditor = FlightPrefs.getEditor(LanveDorApplication.getApplication());
        prefsEditor.putString("databaseVersionFlightInternationalCity", "5");
        // commit runs before the insert, so the preference is already written if insertInTx throws
        // and the method never reaches its true return.
        prefsEditor.commit();//提交保存

        printf("Step 3");
        daoFlightInternationalCity.insertInTx(cityList);
        return true;
    }
}

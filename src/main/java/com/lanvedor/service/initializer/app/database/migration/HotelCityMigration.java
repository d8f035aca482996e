/*
 * Moves the domestic hotel city table from the old database to the new one: all old rows are
 * loaded, the new table is emptied, and the loaded rows are inserted in a single transaction. No
 * step markers are logged, and the databaseVersionHotelCity value goes into the editor obtained
 * from FlightPrefs, the same store the flight migrations write to.
 */
package com.lanvedor.service.initializer.app.database.migration;

import android.database.sqlite.SQLiteDatabase;

import com.lanvedor.application.LanveDorApplication;
import com.lanvedor.flight.data.prefs.FlightPrefs;
import com.lanvedor.module.database.DaoMaster;
import com.lanvedor.module.database.DaoSession;
import com.lanvedor.module.database.dao.HotelCityDao;
import com.lanvedor.module.database.entity.HotelCity;
import com.qualerel.database.preset.PresetMigration;
import com.qualerel.utils.storage.SharedPreferencesHelper;

import java.util.List;

/**
 * 描述：酒店国内城市数据库迁移
 *
 */
public class HotelCityMigration extends PresetMigration {
    @Override
    public boolean presetDBMigrate(SQLiteDatabase oldDb, SQLiteDatabase newDb) {

        DaoMaster oldDaoMaster = new DaoMaster(oldDb);
        DaoSession oldDaoSession = oldDaoMaster.newSession();
        HotelCityDao oldHotelCityDao = oldDaoSession.getHotelCityDao();
        List<HotelCity> cityList = oldHotelCityDao.loadAll();

        DaoMaster daoMaster = new DaoMaster(newDb);
        DaoSession daoSession = daoMaster.newSession();
        HotelCityDao daoHotelCity = daoSession.getHotelCityDao();
        daoHotelCity.deleteAll();
        SharedPreferencesHelper prefsEditor = FlightPrefs.getEditor(LanveDorApplication.getApplication());
        prefsEditor.putString("databaseVersionHotelCity", "1");
        prefsEditor.commit();//提交保存

        daoHotelCity.insertInTx(cityList);
        // The result is always true; a failure shows up only as an exception from a DAO call.
        return true;
    }
}

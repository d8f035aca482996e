/*
 * Copies the location city table from the old database into the new one by loading all old rows,
 * deleting every row in the new table and inserting the loaded list in one transaction.
 */
package com.lanvedor.service.initializer.app.database.migration;

import android.database.sqlite.SQLiteDatabase;

import com.lanvedor.module.database.DaoMaster;
import com.lanvedor.module.database.dao.LocationCityDao;
import com.lanvedor.module.database.entity.LocationCity;
import com.qualerel.database.preset.PresetMigration;

import java.util.List;

/**
 * 描述：地区/定位城市数据库迁移
 *
 */
public class LocationCityMigration extends PresetMigration {

    @Override
    public boolean presetDBMigrate(SQLiteDatabase oldDb, SQLiteDatabase newDb) {
        printf("Step 1");
        DaoMaster oldDaoMaster = new DaoMaster(oldDb);
        LocationCityDao oldLocationCityDao = oldDaoMaster.newSession().getLocationCityDao();
        List<LocationCity> cityList = oldLocationCityDao.loadAll();

        printf("Step 2");
        DaoMaster daoMaster = new DaoMaster(newDb);
        LocationCityDao daoLocationCity = daoMaster.newSession().getLocationCityDao();
        // Unlike the other city migrations, this one writes no preference value.
        daoLocationCity.deleteAll();

        printf("Step 3");
        daoLocationCity.insertInTx(cityList);
        return true;
    }
}

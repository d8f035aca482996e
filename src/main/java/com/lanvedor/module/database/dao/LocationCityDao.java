package com.lanvedor.module.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import b.a.a.g;

import com.lanvedor.module.database.DaoSession;
import com.lanvedor.module.database.entity.LocationCity;

/**
 * DAO for table LOCATION_CITY (greenDAO).
 */
public class LocationCityDao extends b.a.a.a_2<LocationCity, Long> {

    public static final String TABLENAME = "LOCATION_CITY";

    /**
     * Properties of entity LocationCity. Used by the query builder and for column names.
     */
    public static class Properties {
        public final static g Id = new g(0, Long.class, "id", true, "_id");
        public final static g AreaId = new g(1, String.class, "areaId", false, "AREA_ID");
        public final static g AreaName = new g(2, String.class, "areaName", false, "AREA_NAME");
        public final static g Categary = new g(3, String.class, "categary", false, "CATEGARY");
        public final static g CityName = new g(4, String.class, "cityName", false, "CITY_NAME");
        public final static g CityId = new g(5, String.class, "cityId", false, "CITY_ID");
        public final static g CountryId = new g(6, String.class, "countryId", false, "COUNTRY_ID");
        public final static g CountryName = new g(7, String.class, "countryName", false, "COUNTRY_NAME");
        public final static g DisplayName = new g(8, String.class, "displayName", false, "DISPLAY_NAME");
        public final static g FirstLeter = new g(9, String.class, "firstLeter", false, "FIRST_LETER");
        public final static g FullPinYing = new g(10, String.class, "fullPinYing", false, "FULL_PIN_YING");
        public final static g HotLevel = new g(11, String.class, "hotLevel", false, "HOT_LEVEL");
        public final static g IsHot = new g(12, String.class, "isHot", false, "IS_HOT");
        public final static g ProvinceId = new g(13, String.class, "provinceId", false, "PROVINCE_ID");
        public final static g ProvinceName = new g(14, String.class, "provinceName", false, "PROVINCE_NAME");
        public final static g SceneryId = new g(15, String.class, "sceneryId", false, "SCENERY_ID");
        public final static g SceneryName = new g(16, String.class, "sceneryName", false, "SCENERY_NAME");
        public final static g ShortName = new g(17, String.class, "shortName", false, "SHORT_NAME");
        public final static g SortNo = new g(18, Integer.class, "sortNo", false, "SORT_NO");
        public final static g MSortNo = new g(19, Integer.class, "mSortNo", false, "M_SORT_NO");
        public final static g CreatTime = new g(20, Long.class, "creatTime", false, "CREAT_TIME");
    }

    public LocationCityDao(b.a.a.c.a_2 config) {
        super(config);
    }

    public LocationCityDao(b.a.a.c.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'LOCATION_CITY' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'AREA_ID' TEXT," + // 1: areaId
                "'AREA_NAME' TEXT," + // 2: areaName
                "'CATEGARY' TEXT," + // 3: categary
                "'CITY_NAME' TEXT," + // 4: cityName
                "'CITY_ID' TEXT," + // 5: cityId
                "'COUNTRY_ID' TEXT," + // 6: countryId
                "'COUNTRY_NAME' TEXT," + // 7: countryName
                "'DISPLAY_NAME' TEXT," + // 8: displayName
                "'FIRST_LETER' TEXT," + // 9: firstLeter
                "'FULL_PIN_YING' TEXT," + // 10: fullPinYing
                "'HOT_LEVEL' TEXT," + // 11: hotLevel
                "'IS_HOT' TEXT," + // 12: isHot
                "'PROVINCE_ID' TEXT," + // 13: provinceId
                "'PROVINCE_NAME' TEXT," + // 14: provinceName
                "'SCENERY_ID' TEXT," + // 15: sceneryId
                "'SCENERY_NAME' TEXT," + // 16: sceneryName
                "'SHORT_NAME' TEXT," + // 17: shortName
                "'SORT_NO' INTEGER," + // 18: sortNo
                "'M_SORT_NO' INTEGER," + // 19: mSortNo
                "'CREAT_TIME' INTEGER);"); // 20: creatTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'LOCATION_CITY'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, LocationCity entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String areaId = entity.getAreaId();
        if (areaId != null) {
            stmt.bindString(2, areaId);
        }
        String areaName = entity.getAreaName();
        if (areaName != null) {
            stmt.bindString(3, areaName);
        }
        String categary = entity.getCategary();
        if (categary != null) {
            stmt.bindString(4, categary);
        }
        String cityName = entity.getCityName();
        if (cityName != null) {
            stmt.bindString(5, cityName);
        }
        String cityId = entity.getCityId();
        if (cityId != null) {
            stmt.bindString(6, cityId);
        }
        String countryId = entity.getCountryId();
        if (countryId != null) {
            stmt.bindString(7, countryId);
        }
        String countryName = entity.getCountryName();
        if (countryName != null) {
            stmt.bindString(8, countryName);
        }
        String displayName = entity.getDisplayName();
        if (displayName != null) {
            stmt.bindString(9, displayName);
        }
        String firstLeter = entity.getFirstLeter();
        if (firstLeter != null) {
            stmt.bindString(10, firstLeter);
        }
        String fullPinYing = entity.getFullPinYing();
        if (fullPinYing != null) {
            stmt.bindString(11, fullPinYing);
        }
        String hotLevel = entity.getHotLevel();
        if (hotLevel != null) {
            stmt.bindString(12, hotLevel);
        }
        String isHot = entity.getIsHot();
        if (isHot != null) {
            stmt.bindString(13, isHot);
        }
        String provinceId = entity.getProvinceId();
        if (provinceId != null) {
            stmt.bindString(14, provinceId);
        }
        String provinceName = entity.getProvinceName();
        if (provinceName != null) {
            stmt.bindString(15, provinceName);
        }
        String sceneryId = entity.getSceneryId();
        if (sceneryId != null) {
            stmt.bindString(16, sceneryId);
        }
        String sceneryName = entity.getSceneryName();
        if (sceneryName != null) {
            stmt.bindString(17, sceneryName);
        }
        String shortName = entity.getShortName();
        if (shortName != null) {
            stmt.bindString(18, shortName);
        }
        Integer sortNo = entity.getSortNo();
        if (sortNo != null) {
            stmt.bindLong(19, sortNo);
        }
        Integer mSortNo = entity.getMSortNo();
        if (mSortNo != null) {
            stmt.bindLong(20, mSortNo);
        }
        Long creatTime = entity.getCreatTime();
        if (creatTime != null) {
            stmt.bindLong(21, creatTime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public LocationCity readEntity(Cursor cursor, int offset) {
        LocationCity entity = new LocationCity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, LocationCity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAreaId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAreaName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCategary(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCityName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCityId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCountryId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCountryName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDisplayName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setFirstLeter(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setFullPinYing(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setHotLevel(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setIsHot(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setProvinceId(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setProvinceName(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setSceneryId(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setSceneryName(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setShortName(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setSortNo(cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18));
        entity.setMSortNo(cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19));
        entity.setCreatTime(cursor.isNull(offset + 20) ? null : cursor.getLong(offset + 20));
    }

    @Override
    protected Long updateKeyAfterInsert(LocationCity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(LocationCity entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}

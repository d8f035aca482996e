package com.lanvedor.module.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import b.a.a.g;

import com.lanvedor.module.database.DaoSession;
import com.lanvedor.module.database.entity.InternationalHotelCity;

/**
 * DAO for table INTERNATIONAL_HOTEL_CITY (greenDAO).
 */
public class InternationalHotelCityDao extends b.a.a.a_2<InternationalHotelCity, Long> {

    public static final String TABLENAME = "INTERNATIONAL_HOTEL_CITY";

    /**
     * Properties of entity InternationalHotelCity. Used by the query builder and for column names.
     */
    public static class Properties {
        public final static g Id = new g(0, Long.class, "id", true, "_id");
        public final static g CityId = new g(1, String.class, "cityId", false, "CITY_ID");
        public final static g CityName = new g(2, String.class, "cityName", false, "CITY_NAME");
        public final static g CityNameLong = new g(3, String.class, "cityNameLong", false, "CITY_NAME_LONG");
        public final static g CityNameShouPin = new g(4, String.class, "cityNameShouPin", false, "CITY_NAME_SHOU_PIN");
        public final static g CityNameJianPin = new g(5, String.class, "cityNameJianPin", false, "CITY_NAME_JIAN_PIN");
        public final static g CityNameEnglish = new g(6, String.class, "cityNameEnglish", false, "CITY_NAME_ENGLISH");
        public final static g CityNameLongEnglish = new g(7, String.class, "cityNameLongEnglish", false, "CITY_NAME_LONG_ENGLISH");
        public final static g CityNameEnglishFirstLetter = new g(8, String.class, "cityNameEnglishFirstLetter", false, "CITY_NAME_ENGLISH_FIRST_LETTER");
        public final static g CityNameEnglishInitials = new g(9, String.class, "cityNameEnglishInitials", false, "CITY_NAME_ENGLISH_INITIALS");
        public final static g CityNameQuanPin = new g(10, String.class, "cityNameQuanPin", false, "CITY_NAME_QUAN_PIN");
        public final static g CityTypeId = new g(11, String.class, "cityTypeId", false, "CITY_TYPE_ID");
        public final static g CityTypeName = new g(12, String.class, "cityTypeName", false, "CITY_TYPE_NAME");
        public final static g CityCenterLatitude = new g(13, String.class, "cityCenterLatitude", false, "CITY_CENTER_LATITUDE");
        public final static g CityCenterLongitude = new g(14, String.class, "cityCenterLongitude", false, "CITY_CENTER_LONGITUDE");
        public final static g IsGlobalcity = new g(15, Boolean.class, "isGlobalcity", false, "IS_GLOBALCITY");
        public final static g CreateTime = new g(16, Long.class, "createTime", false, "CREATE_TIME");
        public final static g CurrentTimeOffset = new g(17, String.class, "currentTimeOffset", false, "CURRENT_TIME_OFFSET");
        public final static g CommonCityId = new g(18, String.class, "commonCityId", false, "COMMON_CITY_ID");
        public final static g Sort = new g(19, Integer.class, "sort", false, "SORT");
        public final static g Hot_city = new g(20, Integer.class, "hot_city", false, "HOT_CITY");
        public final static g Extend_a = new g(21, String.class, "extend_a", false, "EXTEND_A");
        public final static g Extend_b = new g(22, String.class, "extend_b", false, "EXTEND_B");
        public final static g Extend_c = new g(23, String.class, "extend_c", false, "EXTEND_C");
        public final static g Extend_d = new g(24, Boolean.class, "extend_d", false, "EXTEND_D");
        public final static g Extend_e = new g(25, Integer.class, "extend_e", false, "EXTEND_E");
    }

    public InternationalHotelCityDao(b.a.a.c.a_2 config) {
        super(config);
    }

    public InternationalHotelCityDao(b.a.a.c.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'INTERNATIONAL_HOTEL_CITY' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'CITY_ID' TEXT," + // 1: cityId
                "'CITY_NAME' TEXT," + // 2: cityName
                "'CITY_NAME_LONG' TEXT," + // 3: cityNameLong
                "'CITY_NAME_SHOU_PIN' TEXT," + // 4: cityNameShouPin
                "'CITY_NAME_JIAN_PIN' TEXT," + // 5: cityNameJianPin
                "'CITY_NAME_ENGLISH' TEXT," + // 6: cityNameEnglish
                "'CITY_NAME_LONG_ENGLISH' TEXT," + // 7: cityNameLongEnglish
                "'CITY_NAME_ENGLISH_FIRST_LETTER' TEXT," + // 8: cityNameEnglishFirstLetter
                "'CITY_NAME_ENGLISH_INITIALS' TEXT," + // 9: cityNameEnglishInitials
                "'CITY_NAME_QUAN_PIN' TEXT," + // 10: cityNameQuanPin
                "'CITY_TYPE_ID' TEXT," + // 11: cityTypeId
                "'CITY_TYPE_NAME' TEXT," + // 12: cityTypeName
                "'CITY_CENTER_LATITUDE' TEXT," + // 13: cityCenterLatitude
                "'CITY_CENTER_LONGITUDE' TEXT," + // 14: cityCenterLongitude
                "'IS_GLOBALCITY' INTEGER," + // 15: isGlobalcity
                "'CREATE_TIME' INTEGER," + // 16: createTime
                "'CURRENT_TIME_OFFSET' TEXT," + // 17: currentTimeOffset
                "'COMMON_CITY_ID' TEXT," + // 18: commonCityId
                "'SORT' INTEGER," + // 19: sort
                "'HOT_CITY' INTEGER," + // 20: hot_city
                "'EXTEND_A' TEXT," + // 21: extend_a
                "'EXTEND_B' TEXT," + // 22: extend_b
                "'EXTEND_C' TEXT," + // 23: extend_c
                "'EXTEND_D' INTEGER," + // 24: extend_d
                "'EXTEND_E' INTEGER);"); // 25: extend_e
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'INTERNATIONAL_HOTEL_CITY'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, InternationalHotelCity entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String cityId = entity.getCityId();
        if (cityId != null) {
            stmt.bindString(2, cityId);
        }
        String cityName = entity.getCityName();
        if (cityName != null) {
            stmt.bindString(3, cityName);
        }
        String cityNameLong = entity.getCityNameLong();
        if (cityNameLong != null) {
            stmt.bindString(4, cityNameLong);
        }
        String cityNameShouPin = entity.getCityNameShouPin();
        if (cityNameShouPin != null) {
            stmt.bindString(5, cityNameShouPin);
        }
        String cityNameJianPin = entity.getCityNameJianPin();
        if (cityNameJianPin != null) {
            stmt.bindString(6, cityNameJianPin);
        }
        String cityNameEnglish = entity.getCityNameEnglish();
        if (cityNameEnglish != null) {
            stmt.bindString(7, cityNameEnglish);
        }
        String cityNameLongEnglish = entity.getCityNameLongEnglish();
        if (cityNameLongEnglish != null) {
            stmt.bindString(8, cityNameLongEnglish);
        }
        String cityNameEnglishFirstLetter = entity.getCityNameEnglishFirstLetter();
        if (cityNameEnglishFirstLetter != null) {
            stmt.bindString(9, cityNameEnglishFirstLetter);
        }
        String cityNameEnglishInitials = entity.getCityNameEnglishInitials();
        if (cityNameEnglishInitials != null) {
            stmt.bindString(10, cityNameEnglishInitials);
        }
        String cityNameQuanPin = entity.getCityNameQuanPin();
        if (cityNameQuanPin != null) {
            stmt.bindString(11, cityNameQuanPin);
        }
        String cityTypeId = entity.getCityTypeId();
        if (cityTypeId != null) {
            stmt.bindString(12, cityTypeId);
        }
        String cityTypeName = entity.getCityTypeName();
        if (cityTypeName != null) {
            stmt.bindString(13, cityTypeName);
        }
        String cityCenterLatitude = entity.getCityCenterLatitude();
        if (cityCenterLatitude != null) {
            stmt.bindString(14, cityCenterLatitude);
        }
        String cityCenterLongitude = entity.getCityCenterLongitude();
        if (cityCenterLongitude != null) {
            stmt.bindString(15, cityCenterLongitude);
        }
        Boolean isGlobalcity = entity.getIsGlobalcity();
        if (isGlobalcity != null) {
            stmt.bindLong(16, isGlobalcity ? 1L : 0L);
        }
        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(17, createTime);
        }
        String currentTimeOffset = entity.getCurrentTimeOffset();
        if (currentTimeOffset != null) {
            stmt.bindString(18, currentTimeOffset);
        }
        String commonCityId = entity.getCommonCityId();
        if (commonCityId != null) {
            stmt.bindString(19, commonCityId);
        }
        Integer sort = entity.getSort();
        if (sort != null) {
            stmt.bindLong(20, sort);
        }
        Integer hot_city = entity.getHot_city();
        if (hot_city != null) {
            stmt.bindLong(21, hot_city);
        }
        String extend_a = entity.getExtend_a();
        if (extend_a != null) {
            stmt.bindString(22, extend_a);
        }
        String extend_b = entity.getExtend_b();
        if (extend_b != null) {
            stmt.bindString(23, extend_b);
        }
        String extend_c = entity.getExtend_c();
        if (extend_c != null) {
            stmt.bindString(24, extend_c);
        }
        Boolean extend_d = entity.getExtend_d();
        if (extend_d != null) {
            stmt.bindLong(25, extend_d ? 1L : 0L);
        }
        Integer extend_e = entity.getExtend_e();
        if (extend_e != null) {
            stmt.bindLong(26, extend_e);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public InternationalHotelCity readEntity(Cursor cursor, int offset) {
        InternationalHotelCity entity = new InternationalHotelCity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, InternationalHotelCity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCityId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCityName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCityNameLong(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCityNameShouPin(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCityNameJianPin(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCityNameEnglish(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCityNameLongEnglish(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCityNameEnglishFirstLetter(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCityNameEnglishInitials(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCityNameQuanPin(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCityTypeId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCityTypeName(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setCityCenterLatitude(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setCityCenterLongitude(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setIsGlobalcity(cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0);
        entity.setCreateTime(cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16));
        entity.setCurrentTimeOffset(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setCommonCityId(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setSort(cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19));
        entity.setHot_city(cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20));
        entity.setExtend_a(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setExtend_b(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setExtend_c(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setExtend_d(cursor.isNull(offset + 24) ? null : cursor.getShort(offset + 24) != 0);
        entity.setExtend_e(cursor.isNull(offset + 25) ? null : cursor.getInt(offset + 25));
    }

    @Override
    protected Long updateKeyAfterInsert(InternationalHotelCity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(InternationalHotelCity entity) {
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

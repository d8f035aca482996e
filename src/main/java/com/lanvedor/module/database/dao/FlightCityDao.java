package com.lanvedor.module.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import b.a.a.g;

import com.lanvedor.module.database.DaoSession;
import com.lanvedor.module.database.entity.FlightCity;

/**
 * DAO for table FLIGHT_CITY (greenDAO).
 */
public class FlightCityDao extends b.a.a.a_2<FlightCity, Long> {

    public static final String TABLENAME = "FLIGHT_CITY";

    /**
     * Properties of entity FlightCity. Used by the query builder and for column names.
     */
    public static class Properties {
        public final static g Id = new g(0, Long.class, "id", true, "_id");
        public final static g CityName = new g(1, String.class, "cityName", false, "CITY_NAME");
        public final static g Priority = new g(2, String.class, "priority", false, "PRIORITY");
        public final static g HasAirPort = new g(3, String.class, "hasAirPort", false, "HAS_AIR_PORT");
        public final static g ProvincePY = new g(4, String.class, "provincePY", false, "PROVINCE_PY");
        public final static g FullPY = new g(5, String.class, "fullPY", false, "FULL_PY");
        public final static g ReverseGuide = new g(6, String.class, "reverseGuide", false, "REVERSE_GUIDE");
        public final static g AirPortName = new g(7, String.class, "airPortName", false, "AIR_PORT_NAME");
        public final static g MatchList = new g(8, String.class, "matchList", false, "MATCH_LIST");
        public final static g NearCityList = new g(9, String.class, "nearCityList", false, "NEAR_CITY_LIST");
        public final static g ShortPY = new g(10, String.class, "shortPY", false, "SHORT_PY");
        public final static g HotDegree = new g(11, String.class, "hotDegree", false, "HOT_DEGREE");
        public final static g ProvinceName = new g(12, String.class, "provinceName", false, "PROVINCE_NAME");
        public final static g AirPortCode = new g(13, String.class, "airPortCode", false, "AIR_PORT_CODE");
        public final static g ReverseGuideCity = new g(14, String.class, "reverseGuideCity", false, "REVERSE_GUIDE_CITY");
    }

    public FlightCityDao(b.a.a.c.a_2 config) {
        super(config);
    }

    public FlightCityDao(b.a.a.c.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'FLIGHT_CITY' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'CITY_NAME' TEXT," + // 1: cityName
                "'PRIORITY' TEXT," + // 2: priority
                "'HAS_AIR_PORT' TEXT," + // 3: hasAirPort
                "'PROVINCE_PY' TEXT," + // 4: provincePY
                "'FULL_PY' TEXT," + // 5: fullPY
                "'REVERSE_GUIDE' TEXT," + // 6: reverseGuide
                "'AIR_PORT_NAME' TEXT," + // 7: airPortName
                "'MATCH_LIST' TEXT," + // 8: matchList
                "'NEAR_CITY_LIST' TEXT," + // 9: nearCityList
                "'SHORT_PY' TEXT," + // 10: shortPY
                "'HOT_DEGREE' TEXT," + // 11: hotDegree
                "'PROVINCE_NAME' TEXT," + // 12: provinceName
                "'AIR_PORT_CODE' TEXT," + // 13: airPortCode
                "'REVERSE_GUIDE_CITY' TEXT);"); // 14: reverseGuideCity
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'FLIGHT_CITY'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, FlightCity entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String cityName = entity.getCityName();
        if (cityName != null) {
            stmt.bindString(2, cityName);
        }
        String priority = entity.getPriority();
        if (priority != null) {
            stmt.bindString(3, priority);
        }
        String hasAirPort = entity.getHasAirPort();
        if (hasAirPort != null) {
            stmt.bindString(4, hasAirPort);
        }
        String provincePY = entity.getProvincePY();
        if (provincePY != null) {
            stmt.bindString(5, provincePY);
        }
        String fullPY = entity.getFullPY();
        if (fullPY != null) {
            stmt.bindString(6, fullPY);
        }
        String reverseGuide = entity.getReverseGuide();
        if (reverseGuide != null) {
            stmt.bindString(7, reverseGuide);
        }
        String airPortName = entity.getAirPortName();
        if (airPortName != null) {
            stmt.bindString(8, airPortName);
        }
        String matchList = entity.getMatchList();
        if (matchList != null) {
            stmt.bindString(9, matchList);
        }
        String nearCityList = entity.getNearCityList();
        if (nearCityList != null) {
            stmt.bindString(10, nearCityList);
        }
        String shortPY = entity.getShortPY();
        if (shortPY != null) {
            stmt.bindString(11, shortPY);
        }
        String hotDegree = entity.getHotDegree();
        if (hotDegree != null) {
            stmt.bindString(12, hotDegree);
        }
        String provinceName = entity.getProvinceName();
        if (provinceName != null) {
            stmt.bindString(13, provinceName);
        }
        String airPortCode = entity.getAirPortCode();
        if (airPortCode != null) {
            stmt.bindString(14, airPortCode);
        }
        String reverseGuideCity = entity.getReverseGuideCity();
        if (reverseGuideCity != null) {
            stmt.bindString(15, reverseGuideCity);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public FlightCity readEntity(Cursor cursor, int offset) {
        FlightCity entity = new FlightCity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, FlightCity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCityName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPriority(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setHasAirPort(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setProvincePY(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFullPY(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setReverseGuide(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAirPortName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setMatchList(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setNearCityList(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setShortPY(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setHotDegree(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setProvinceName(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setAirPortCode(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setReverseGuideCity(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
    }

    @Override
    protected Long updateKeyAfterInsert(FlightCity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(FlightCity entity) {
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

package com.lanvedor.module.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import b.a.a.g;

import com.lanvedor.module.database.DaoSession;
import com.lanvedor.module.database.entity.InternalFlightCity;

/**
 * DAO for table INTERNAL_FLIGHT_CITY (greenDAO).
 */
public class InternalFlightCityDao extends b.a.a.a_2<InternalFlightCity, Long> {

    public static final String TABLENAME = "INTERNAL_FLIGHT_CITY";

    /**
     * Properties of entity InternalFlightCity. Used by the query builder and for column names.
     */
    public static class Properties {
        public final static g Id = new g(0, Long.class, "id", true, "_id");
        public final static g CityName = new g(1, String.class, "cityName", false, "CITY_NAME");
        public final static g CityCode = new g(2, String.class, "cityCode", false, "CITY_CODE");
        public final static g AirportName = new g(3, String.class, "airportName", false, "AIRPORT_NAME");
        public final static g CityENName = new g(4, String.class, "cityENName", false, "CITY_ENNAME");
        public final static g AirportCode = new g(5, String.class, "airportCode", false, "AIRPORT_CODE");
        public final static g Hot = new g(6, String.class, "hot", false, "HOT");
        public final static g CityPY = new g(7, String.class, "cityPY", false, "CITY_PY");
        public final static g CityPYS = new g(8, String.class, "cityPYS", false, "CITY_PYS");
        public final static g CityPYF = new g(9, String.class, "cityPYF", false, "CITY_PYF");
        public final static g Sort = new g(10, String.class, "sort", false, "SORT");
    }

    public InternalFlightCityDao(b.a.a.c.a_2 config) {
        super(config);
    }

    public InternalFlightCityDao(b.a.a.c.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'INTERNAL_FLIGHT_CITY' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'CITY_NAME' TEXT," + // 1: cityName
                "'CITY_CODE' TEXT," + // 2: cityCode
                "'AIRPORT_NAME' TEXT," + // 3: airportName
                "'CITY_ENNAME' TEXT," + // 4: cityENName
                "'AIRPORT_CODE' TEXT," + // 5: airportCode
                "'HOT' TEXT," + // 6: hot
                "'CITY_PY' TEXT," + // 7: cityPY
                "'CITY_PYS' TEXT," + // 8: cityPYS
                "'CITY_PYF' TEXT," + // 9: cityPYF
                "'SORT' TEXT);"); // 10: sort
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'INTERNAL_FLIGHT_CITY'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, InternalFlightCity entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String cityName = entity.getCityName();
        if (cityName != null) {
            stmt.bindString(2, cityName);
        }
        String cityCode = entity.getCityCode();
        if (cityCode != null) {
            stmt.bindString(3, cityCode);
        }
        String airportName = entity.getAirportName();
        if (airportName != null) {
            stmt.bindString(4, airportName);
        }
        String cityENName = entity.getCityENName();
        if (cityENName != null) {
            stmt.bindString(5, cityENName);
        }
        String airportCode = entity.getAirportCode();
        if (airportCode != null) {
            stmt.bindString(6, airportCode);
        }
        String hot = entity.getHot();
        if (hot != null) {
            stmt.bindString(7, hot);
        }
        String cityPY = entity.getCityPY();
        if (cityPY != null) {
            stmt.bindString(8, cityPY);
        }
        String cityPYS = entity.getCityPYS();
        if (cityPYS != null) {
            stmt.bindString(9, cityPYS);
        }
        String cityPYF = entity.getCityPYF();
        if (cityPYF != null) {
            stmt.bindString(10, cityPYF);
        }
        String sort = entity.getSort();
        if (sort != null) {
            stmt.bindString(11, sort);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public InternalFlightCity readEntity(Cursor cursor, int offset) {
        InternalFlightCity entity = new InternalFlightCity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, InternalFlightCity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCityName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCityCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAirportName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCityENName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAirportCode(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setHot(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCityPY(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCityPYS(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCityPYF(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setSort(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
    }

    @Override
    protected Long updateKeyAfterInsert(InternalFlightCity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(InternalFlightCity entity) {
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

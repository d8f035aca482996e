package com.lanvedor.module.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import b.a.a.g;

import com.lanvedor.module.database.DaoSession;
import com.lanvedor.module.database.entity.FlightInternationalCity;

/**
 * DAO for table FLIGHT_INTERNATIONAL_CITY (greenDAO).
 */
public class FlightInternationalCityDao extends b.a.a.a_2<FlightInternationalCity, Long> {

    public static final String TABLENAME = "FLIGHT_INTERNATIONAL_CITY";

    /**
     * Properties of entity FlightInternationalCity. Used by the query builder and for column names.
     */
    public static class Properties {
        public final static g Id = new g(0, Long.class, "id", true, "_id");
        public final static g CityName = new g(1, String.class, "cityName", false, "CITY_NAME");
        public final static g AirportCode = new g(2, String.class, "airportCode", false, "AIRPORT_CODE");
        public final static g Hot = new g(3, String.class, "hot", false, "HOT");
        public final static g CityPY = new g(4, String.class, "cityPY", false, "CITY_PY");
        public final static g CityPYS = new g(5, String.class, "cityPYS", false, "CITY_PYS");
        public final static g CityPYF = new g(6, String.class, "cityPYF", false, "CITY_PYF");
        public final static g CityENName = new g(7, String.class, "cityENName", false, "CITY_ENNAME");
        public final static g ShowName = new g(8, String.class, "showName", false, "SHOW_NAME");
        public final static g Cityid = new g(9, String.class, "cityid", false, "CITYID");
    }

    public FlightInternationalCityDao(b.a.a.c.a_2 config) {
        super(config);
    }

    public FlightInternationalCityDao(b.a.a.c.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'FLIGHT_INTERNATIONAL_CITY' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'CITY_NAME' TEXT," + // 1: cityName
                "'AIRPORT_CODE' TEXT," + // 2: airportCode
                "'HOT' TEXT," + // 3: hot
                "'CITY_PY' TEXT," + // 4: cityPY
                "'CITY_PYS' TEXT," + // 5: cityPYS
                "'CITY_PYF' TEXT," + // 6: cityPYF
                "'CITY_ENNAME' TEXT," + // 7: cityENName
                "'SHOW_NAME' TEXT," + // 8: showName
                "'CITYID' TEXT);"); // 9: cityid
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'FLIGHT_INTERNATIONAL_CITY'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, FlightInternationalCity entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String cityName = entity.getCityName();
        if (cityName != null) {
            stmt.bindString(2, cityName);
        }
        String airportCode = entity.getAirportCode();
        if (airportCode != null) {
            stmt.bindString(3, airportCode);
        }
        String hot = entity.getHot();
        if (hot != null) {
            stmt.bindString(4, hot);
        }
        String cityPY = entity.getCityPY();
        if (cityPY != null) {
            stmt.bindString(5, cityPY);
        }
        String cityPYS = entity.getCityPYS();
        if (cityPYS != null) {
            stmt.bindString(6, cityPYS);
        }
        String cityPYF = entity.getCityPYF();
        if (cityPYF != null) {
            stmt.bindString(7, cityPYF);
        }
        String cityENName = entity.getCityENName();
        if (cityENName != null) {
            stmt.bindString(8, cityENName);
        }
        String showName = entity.getShowName();
        if (showName != null) {
            stmt.bindString(9, showName);
        }
        String cityid = entity.getCityid();
        if (cityid != null) {
            stmt.bindString(10, cityid);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public FlightInternationalCity readEntity(Cursor cursor, int offset) {
        FlightInternationalCity entity = new FlightInternationalCity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, FlightInternationalCity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCityName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAirportCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setHot(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCityPY(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCityPYS(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCityPYF(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCityENName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setShowName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCityid(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
    }

    @Override
    protected Long updateKeyAfterInsert(FlightInternationalCity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(FlightInternationalCity entity) {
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

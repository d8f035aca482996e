package com.lanvedor.module.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import b.a.a.g;

import com.lanvedor.module.database.DaoSession;
import com.lanvedor.module.database.entity.TrainCity;

/**
 * DAO for table TRAIN_CITY (greenDAO).
 */
public class TrainCityDao extends b.a.a.a_2<TrainCity, Long> {

    public static final String TABLENAME = "TRAIN_CITY";

    /**
     * Properties of entity TrainCity. Used by the query builder and for column names.
     */
    public static class Properties {
        public final static g Id = new g(0, Long.class, "id", true, "_id");
        public final static g StationName = new g(1, String.class, "stationName", false, "STATION_NAME");
        public final static g StationCode = new g(2, String.class, "stationCode", false, "STATION_CODE");
        public final static g Match = new g(3, String.class, "match", false, "MATCH");
        public final static g Priority = new g(4, String.class, "priority", false, "PRIORITY");
        public final static g Hot = new g(5, String.class, "hot", false, "HOT");
        public final static g CityName = new g(6, String.class, "cityName", false, "CITY_NAME");
    }

    public TrainCityDao(b.a.a.c.a_2 config) {
        super(config);
    }

    public TrainCityDao(b.a.a.c.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'TRAIN_CITY' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'STATION_NAME' TEXT," + // 1: stationName
                "'STATION_CODE' TEXT," + // 2: stationCode
                "'MATCH' TEXT," + // 3: match
                "'PRIORITY' TEXT," + // 4: priority
                "'HOT' TEXT," + // 5: hot
                "'CITY_NAME' TEXT);"); // 6: cityName
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'TRAIN_CITY'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, TrainCity entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String stationName = entity.getStationName();
        if (stationName != null) {
            stmt.bindString(2, stationName);
        }
        String stationCode = entity.getStationCode();
        if (stationCode != null) {
            stmt.bindString(3, stationCode);
        }
        String match = entity.getMatch();
        if (match != null) {
            stmt.bindString(4, match);
        }
        String priority = entity.getPriority();
        if (priority != null) {
            stmt.bindString(5, priority);
        }
        String hot = entity.getHot();
        if (hot != null) {
            stmt.bindString(6, hot);
        }
        String cityName = entity.getCityName();
        if (cityName != null) {
            stmt.bindString(7, cityName);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public TrainCity readEntity(Cursor cursor, int offset) {
        TrainCity entity = new TrainCity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TrainCity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStationName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStationCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMatch(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPriority(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setHot(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCityName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    @Override
    protected Long updateKeyAfterInsert(TrainCity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TrainCity entity) {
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

package com.lanvedor.module.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import b.a.a.g;

import com.lanvedor.module.database.DaoSession;
import com.lanvedor.module.database.entity.HotCityInfo;

/**
 * DAO for table HOT_CITY_INFO (greenDAO).
 * The table has no primary key: its rows are read, inserted and deleted by query only.
 */
public class HotCityInfoDao extends b.a.a.a_2<HotCityInfo, Void> {

    public static final String TABLENAME = "HOT_CITY_INFO";

    /**
     * Properties of entity HotCityInfo. Used by the query builder and for column names.
     */
    public static class Properties {
        public final static g Id = new g(0, String.class, "id", false, "ID");
        public final static g ProjectType = new g(1, String.class, "projectType", false, "PROJECT_TYPE");
        public final static g CityName = new g(2, String.class, "cityName", false, "CITY_NAME");
        public final static g Code = new g(3, String.class, "code", false, "CODE");
        public final static g Spell = new g(4, String.class, "spell", false, "SPELL");
        public final static g Sort = new g(5, String.class, "sort", false, "SORT");
        public final static g GmtCreate = new g(6, String.class, "gmtCreate", false, "GMT_CREATE");
        public final static g GmtUpdate = new g(7, String.class, "gmtUpdate", false, "GMT_UPDATE");
    }

    public HotCityInfoDao(b.a.a.c.a_2 config) {
        super(config);
    }

    public HotCityInfoDao(b.a.a.c.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'HOT_CITY_INFO' (" + //
                "'ID' TEXT," + // 0: id
                "'PROJECT_TYPE' TEXT," + // 1: projectType
                "'CITY_NAME' TEXT," + // 2: cityName
                "'CODE' TEXT," + // 3: code
                "'SPELL' TEXT," + // 4: spell
                "'SORT' TEXT," + // 5: sort
                "'GMT_CREATE' TEXT," + // 6: gmtCreate
                "'GMT_UPDATE' TEXT);"); // 7: gmtUpdate
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'HOT_CITY_INFO'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, HotCityInfo entity) {
        stmt.clearBindings();
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        String projectType = entity.getProjectType();
        if (projectType != null) {
            stmt.bindString(2, projectType);
        }
        String cityName = entity.getCityName();
        if (cityName != null) {
            stmt.bindString(3, cityName);
        }
        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(4, code);
        }
        String spell = entity.getSpell();
        if (spell != null) {
            stmt.bindString(5, spell);
        }
        String sort = entity.getSort();
        if (sort != null) {
            stmt.bindString(6, sort);
        }
        String gmtCreate = entity.getGmtCreate();
        if (gmtCreate != null) {
            stmt.bindString(7, gmtCreate);
        }
        String gmtUpdate = entity.getGmtUpdate();
        if (gmtUpdate != null) {
            stmt.bindString(8, gmtUpdate);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    public HotCityInfo readEntity(Cursor cursor, int offset) {
        HotCityInfo entity = new HotCityInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, HotCityInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setProjectType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCityName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSpell(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSort(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setGmtCreate(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setGmtUpdate(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    }

    @Override
    protected Void updateKeyAfterInsert(HotCityInfo entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(HotCityInfo entity) {
        return null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}

package com.lanvedor.module.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import b.a.a.g;

import com.lanvedor.module.database.DaoSession;
import com.lanvedor.module.database.entity.HotelCity;

/**
 * DAO for table HOTEL_CITY (greenDAO).
 */
public class HotelCityDao extends b.a.a.a_2<HotelCity, Long> {

    public static final String TABLENAME = "HOTEL_CITY";

    /**
     * Properties of entity HotelCity. Used by the query builder and for column names.
     */
    public static class Properties {
        public final static g Id = new g(0, Long.class, "id", true, "_id");
        public final static g HCCICheckCityId = new g(1, String.class, "hCCICheckCityId", false, "H_CCICHECK_CITY_ID");
        public final static g HCCIName = new g(2, String.class, "hCCIName", false, "H_CCINAME");
        public final static g HCCIType = new g(3, String.class, "hCCIType", false, "H_CCITYPE");
        public final static g HCCIQuanPin = new g(4, String.class, "hCCIQuanPin", false, "H_CCIQUAN_PIN");
        public final static g HCCIYinXu = new g(5, String.class, "hCCIYinXu", false, "H_CCIYIN_XU");
        public final static g HCCICityIdConn = new g(6, String.class, "hCCICityIdConn", false, "H_CCICITY_ID_CONN");
        public final static g HCCICityNameConn = new g(7, String.class, "hCCICityNameConn", false, "H_CCICITY_NAME_CONN");
        public final static g HCCICityNameConn2 = new g(8, String.class, "hCCICityNameConn2", false, "H_CCICITY_NAME_CONN2");
        public final static g HCCISuffix = new g(9, String.class, "hCCISuffix", false, "H_CCISUFFIX");
        public final static g HCCISort = new g(10, String.class, "hCCISort", false, "H_CCISORT");
        public final static g HotelCount = new g(11, String.class, "hotelCount", false, "HOTEL_COUNT");
        public final static g Area = new g(12, String.class, "area", false, "AREA");
        public final static g Scenic = new g(13, String.class, "scenic", false, "SCENIC");
        public final static g OrderOutput = new g(14, String.class, "orderOutput", false, "ORDER_OUTPUT");
        public final static g CreatTime = new g(15, Long.class, "creatTime", false, "CREAT_TIME");
        public final static g IsHot = new g(16, Boolean.class, "isHot", false, "IS_HOT");
    }

    public HotelCityDao(b.a.a.c.a_2 config) {
        super(config);
    }

    public HotelCityDao(b.a.a.c.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'HOTEL_CITY' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'H_CCICHECK_CITY_ID' TEXT," + // 1: hCCICheckCityId
                "'H_CCINAME' TEXT," + // 2: hCCIName
                "'H_CCITYPE' TEXT," + // 3: hCCIType
                "'H_CCIQUAN_PIN' TEXT," + // 4: hCCIQuanPin
                "'H_CCIYIN_XU' TEXT," + // 5: hCCIYinXu
                "'H_CCICITY_ID_CONN' TEXT," + // 6: hCCICityIdConn
                "'H_CCICITY_NAME_CONN' TEXT," + // 7: hCCICityNameConn
                "'H_CCICITY_NAME_CONN2' TEXT," + // 8: hCCICityNameConn2
                "'H_CCISUFFIX' TEXT," + // 9: hCCISuffix
                "'H_CCISORT' TEXT," + // 10: hCCISort
                "'HOTEL_COUNT' TEXT," + // 11: hotelCount
                "'AREA' TEXT," + // 12: area
                "'SCENIC' TEXT," + // 13: scenic
                "'ORDER_OUTPUT' TEXT," + // 14: orderOutput
                "'CREAT_TIME' INTEGER," + // 15: creatTime
                "'IS_HOT' INTEGER);"); // 16: isHot
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'HOTEL_CITY'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, HotelCity entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String hCCICheckCityId = entity.getHCCICheckCityId();
        if (hCCICheckCityId != null) {
            stmt.bindString(2, hCCICheckCityId);
        }
        String hCCIName = entity.getHCCIName();
        if (hCCIName != null) {
            stmt.bindString(3, hCCIName);
        }
        String hCCIType = entity.getHCCIType();
        if (hCCIType != null) {
            stmt.bindString(4, hCCIType);
        }
        String hCCIQuanPin = entity.getHCCIQuanPin();
        if (hCCIQuanPin != null) {
            stmt.bindString(5, hCCIQuanPin);
        }
        String hCCIYinXu = entity.getHCCIYinXu();
        if (hCCIYinXu != null) {
            stmt.bindString(6, hCCIYinXu);
        }
        String hCCICityIdConn = entity.getHCCICityIdConn();
        if (hCCICityIdConn != null) {
            stmt.bindString(7, hCCICityIdConn);
        }
        String hCCICityNameConn = entity.getHCCICityNameConn();
        if (hCCICityNameConn != null) {
            stmt.bindString(8, hCCICityNameConn);
        }
        String hCCICityNameConn2 = entity.getHCCICityNameConn2();
        if (hCCICityNameConn2 != null) {
            stmt.bindString(9, hCCICityNameConn2);
        }
        String hCCISuffix = entity.getHCCISuffix();
        if (hCCISuffix != null) {
            stmt.bindString(10, hCCISuffix);
        }
        String hCCISort = entity.getHCCISort();
        if (hCCISort != null) {
            stmt.bindString(11, hCCISort);
        }
        String hotelCount = entity.getHotelCount();
        if (hotelCount != null) {
            stmt.bindString(12, hotelCount);
        }
        String area = entity.getArea();
        if (area != null) {
            stmt.bindString(13, area);
        }
        String scenic = entity.getScenic();
        if (scenic != null) {
            stmt.bindString(14, scenic);
        }
        String orderOutput = entity.getOrderOutput();
        if (orderOutput != null) {
            stmt.bindString(15, orderOutput);
        }
        Long creatTime = entity.getCreatTime();
        if (creatTime != null) {
            stmt.bindLong(16, creatTime);
        }
        Boolean isHot = entity.getIsHot();
        if (isHot != null) {
            stmt.bindLong(17, isHot ? 1L : 0L);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public HotelCity readEntity(Cursor cursor, int offset) {
        HotelCity entity = new HotelCity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, HotelCity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setHCCICheckCityId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setHCCIName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setHCCIType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setHCCIQuanPin(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setHCCIYinXu(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setHCCICityIdConn(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setHCCICityNameConn(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setHCCICityNameConn2(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setHCCISuffix(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setHCCISort(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setHotelCount(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setArea(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setScenic(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setOrderOutput(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setCreatTime(cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15));
        entity.setIsHot(cursor.isNull(offset + 16) ? null : cursor.getShort(offset + 16) != 0);
    }

    @Override
    protected Long updateKeyAfterInsert(HotelCity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(HotelCity entity) {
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

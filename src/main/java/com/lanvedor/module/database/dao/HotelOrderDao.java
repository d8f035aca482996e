package com.lanvedor.module.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import b.a.a.g;

import com.lanvedor.module.database.DaoSession;
import com.lanvedor.module.database.entity.HotelOrder;

/**
 * DAO for table HOTEL_ORDER (greenDAO).
 */
public class HotelOrderDao extends b.a.a.a_2<HotelOrder, Long> {

    public static final String TABLENAME = "HOTEL_ORDER";

    /**
     * Properties of entity HotelOrder. Used by the query builder and for column names.
     */
    public static class Properties {
        public final static g Id = new g(0, Long.class, "id", true, "_id");
        public final static g OrderSerialId = new g(1, String.class, "orderSerialId", false, "ORDER_SERIAL_ID");
        public final static g HotelName = new g(2, String.class, "hotelName", false, "HOTEL_NAME");
        public final static g HotelId = new g(3, String.class, "hotelId", false, "HOTEL_ID");
        public final static g TotalPrice = new g(4, String.class, "totalPrice", false, "TOTAL_PRICE");
        public final static g CreateTime = new g(5, String.class, "createTime", false, "CREATE_TIME");
        public final static g ComeDate = new g(6, String.class, "comeDate", false, "COME_DATE");
        public final static g LeaveDate = new g(7, String.class, "leaveDate", false, "LEAVE_DATE");
        public final static g OrderStatus = new g(8, String.class, "orderStatus", false, "ORDER_STATUS");
        public final static g Currency = new g(9, String.class, "currency", false, "CURRENCY");
        public final static g YudingMobile = new g(10, String.class, "yudingMobile", false, "YUDING_MOBILE");
        public final static g PayMemberid = new g(11, String.class, "payMemberid", false, "PAY_MEMBERID");
        public final static g Value1 = new g(12, String.class, "value1", false, "VALUE1");
        public final static g Value2 = new g(13, String.class, "value2", false, "VALUE2");
        public final static g Value3 = new g(14, String.class, "value3", false, "VALUE3");
        public final static g Value4 = new g(15, String.class, "value4", false, "VALUE4");
        public final static g Value5 = new g(16, String.class, "value5", false, "VALUE5");
    }

    public HotelOrderDao(b.a.a.c.a_2 config) {
        super(config);
    }

    public HotelOrderDao(b.a.a.c.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'HOTEL_ORDER' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'ORDER_SERIAL_ID' TEXT," + // 1: orderSerialId
                "'HOTEL_NAME' TEXT," + // 2: hotelName
                "'HOTEL_ID' TEXT," + // 3: hotelId
                "'TOTAL_PRICE' TEXT," + // 4: totalPrice
                "'CREATE_TIME' TEXT," + // 5: createTime
                "'COME_DATE' TEXT," + // 6: comeDate
                "'LEAVE_DATE' TEXT," + // 7: leaveDate
                "'ORDER_STATUS' TEXT," + // 8: orderStatus
                "'CURRENCY' TEXT," + // 9: currency
                "'YUDING_MOBILE' TEXT," + // 10: yudingMobile
                "'PAY_MEMBERID' TEXT," + // 11: payMemberid
                "'VALUE1' TEXT," + // 12: value1
                "'VALUE2' TEXT," + // 13: value2
                "'VALUE3' TEXT," + // 14: value3
                "'VALUE4' TEXT," + // 15: value4
                "'VALUE5' TEXT);"); // 16: value5
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'HOTEL_ORDER'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, HotelOrder entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String orderSerialId = entity.getOrderSerialId();
        if (orderSerialId != null) {
            stmt.bindString(2, orderSerialId);
        }
        String hotelName = entity.getHotelName();
        if (hotelName != null) {
            stmt.bindString(3, hotelName);
        }
        String hotelId = entity.getHotelId();
        if (hotelId != null) {
            stmt.bindString(4, hotelId);
        }
        String totalPrice = entity.getTotalPrice();
        if (totalPrice != null) {
            stmt.bindString(5, totalPrice);
        }
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(6, createTime);
        }
        String comeDate = entity.getComeDate();
        if (comeDate != null) {
            stmt.bindString(7, comeDate);
        }
        String leaveDate = entity.getLeaveDate();
        if (leaveDate != null) {
            stmt.bindString(8, leaveDate);
        }
        String orderStatus = entity.getOrderStatus();
        if (orderStatus != null) {
            stmt.bindString(9, orderStatus);
        }
        String currency = entity.getCurrency();
        if (currency != null) {
            stmt.bindString(10, currency);
        }
        String yudingMobile = entity.getYudingMobile();
        if (yudingMobile != null) {
            stmt.bindString(11, yudingMobile);
        }
        String payMemberid = entity.getPayMemberid();
        if (payMemberid != null) {
            stmt.bindString(12, payMemberid);
        }
        String value1 = entity.getValue1();
        if (value1 != null) {
            stmt.bindString(13, value1);
        }
        String value2 = entity.getValue2();
        if (value2 != null) {
            stmt.bindString(14, value2);
        }
        String value3 = entity.getValue3();
        if (value3 != null) {
            stmt.bindString(15, value3);
        }
        String value4 = entity.getValue4();
        if (value4 != null) {
            stmt.bindString(16, value4);
        }
        String value5 = entity.getValue5();
        if (value5 != null) {
            stmt.bindString(17, value5);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public HotelOrder readEntity(Cursor cursor, int offset) {
        HotelOrder entity = new HotelOrder();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, HotelOrder entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOrderSerialId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setHotelName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setHotelId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTotalPrice(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCreateTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setComeDate(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLeaveDate(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setOrderStatus(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCurrency(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setYudingMobile(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setPayMemberid(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setValue1(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setValue2(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setValue3(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setValue4(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setValue5(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
    }

    @Override
    protected Long updateKeyAfterInsert(HotelOrder entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(HotelOrder entity) {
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

/*
 * Holds two lists of bill types, one for expense and one for income, each type carrying a code, a
 * display name and a serial number.
 */
package com.lanvedor.entity.resbody;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 报销查询详情实体
 */
public class QueryBillTypeResBody implements Serializable{
    /**
     * billTypeCode  我的账本类型代码
     billTypeName  我的账本类型名称
     */
    public ArrayList<BillTypeEntity> expenseBillTypeList;

    public ArrayList<BillTypeEntity> incomeBillTypeList;

    public static class BillTypeEntity implements Serializable{
        public String billTypeCode;
        public String billTypeName;
        public String serialNo;
    }
}

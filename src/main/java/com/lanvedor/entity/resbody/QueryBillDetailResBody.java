/*
 * Describes one bill entry entirely in text fields, so the amount and the 0/1 type must be parsed
 * or compared as strings.
 */
package com.lanvedor.entity.resbody;

import java.io.Serializable;

/**
 * 查询详情报账
 */

public class QueryBillDetailResBody implements Serializable{

    /** 类型 0:支出 1:收入 */
    public String type;

    /** 收支类型 */
    public String billTypeName;

    public String remark;

    /** 金额 */
    public String amount;

    public String serialNo;

    public String dealDate;

    public String billTypeCode;

    /** 收支类别编号 */
    public String billTypeId;
}

package com.lanvedor.entity.reqbody;

import java.io.Serializable;

/**
 * New bill record; amount, date and type are all sent as strings.
 */
public class BillInfoInsertReqBody implements Serializable {

	//成员id
	public String memberId;

	//交易日期 yyyy-MM-dd
	public String dealDate;

	//收支类别 0 支出 1 收入
	public String type;

	//账单类型id
	public String billTypeId;

	//金额
	public String amount;

	//备注
	public String remark;
}

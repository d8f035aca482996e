package com.lanvedor.entity.reqbody;

import java.io.Serializable;

/**
 * Bill edit body; same fields as insert but keyed by serialNo, not memberId.
 */
public class BillInfoUpdateReqBody implements Serializable {

	//账单流水号
	public String serialNo;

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

package com.lanvedor.entity.reqbody;

import java.io.Serializable;

/**
 * New bill type; type uses the same 0 expense / 1 income codes as bills.
 */
public class InsertBillTypeReqBody implements Serializable {

	//成员id
	public String memberId;

	//帐单类型名称
	public String billTypeName;

	//收支类别 0 支出 1 收入
	public String type;
}

/*
 * Request payload naming a member and the serial number of one bill type.
 */
package com.lanvedor.entity.reqbody;

import java.io.Serializable;

public class DeleteBillTypeReqBody implements Serializable {

	//成员id
	public String memberId;

	//账单类型id
	public String serialNo;
}

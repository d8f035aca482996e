/*
 * Request payload identifying one journey item by member id and journey serial number.
 */
package com.lanvedor.entity.reqbody;

public class QueryItemDetailReqBody {

	//会员id
	public String memberId;

	//行程编号
	public String journeySerialNo;
}

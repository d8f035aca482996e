/*
 * Request payload identifying one trip item by journey serial number and member id.
 */
package com.lanvedor.entity.reqbody;

import java.io.Serializable;

public class DeleteTripItemReqBody implements Serializable {

	//会员id
	public String memberId;
	//行程编号
	public String journeySerialNo;
}

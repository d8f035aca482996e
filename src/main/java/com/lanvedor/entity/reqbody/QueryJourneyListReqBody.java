/*
 * Request payload pairing a member id with a journey serial number.
 */
package com.lanvedor.entity.reqbody;

import java.io.Serializable;

public class QueryJourneyListReqBody implements Serializable {


	//会员id
	public String memberId;
	
	//行程编号
	public String journeySerialNo;
}

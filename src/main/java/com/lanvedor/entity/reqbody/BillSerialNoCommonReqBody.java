/*
 * Request payload holding only the serial number of one bill.
 */
package com.lanvedor.entity.reqbody;

import java.io.Serializable;

public class BillSerialNoCommonReqBody implements Serializable {

	//账单流水号
	public String serialNo;
}

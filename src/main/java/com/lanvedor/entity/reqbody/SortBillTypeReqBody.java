/*
 * Request payload naming a member and the two bill type serial numbers to swap.
 */
package com.lanvedor.entity.reqbody;

import java.io.Serializable;

public class SortBillTypeReqBody implements Serializable {
	//成员id
	public String memberId;

	//交换前流水号
	public String fromSerialNo;

	//交换后流水号
	public String toSerialNo;
}

/*
 * Request payload naming a member and the id of the invoice header to delete.
 */
package com.lanvedor.entity.reqbody;

import java.io.Serializable;

public class InvoiceInfoDeleteReqBody implements Serializable {

	//会员id
	public String memberId;

	//发票抬头id
	public String invoiceId;
}

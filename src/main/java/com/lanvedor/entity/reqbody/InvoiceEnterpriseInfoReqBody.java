/*
 * Request payload carrying only the full name of an enterprise for invoicing.
 */
package com.lanvedor.entity.reqbody;

import java.io.Serializable;

public class InvoiceEnterpriseInfoReqBody implements Serializable {
	//单位全称
	public String enterpriseName;
}

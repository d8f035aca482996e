/*
 * Request payload carrying only the mobile number whose bind status is queried.
 */
package com.lanvedor.entity.reqbody;

import java.io.Serializable;

public class QueryBindStatusReqBody implements Serializable {
	public String mobile;
}

/*
 * Request payload carrying only the mobile number for the unbind request.
 */
package com.lanvedor.entity.reqbody;

import java.io.Serializable;

public class AppUnBindWXReqBody implements Serializable {
	public String mobile;
}

/*
 * Request payload pairing a mobile number with a jsCode for the bind request.
 */
package com.lanvedor.entity.reqbody;

import java.io.Serializable;

public class AppBindWXReqBody implements Serializable {
	public String mobile;
	public String jsCode;
}

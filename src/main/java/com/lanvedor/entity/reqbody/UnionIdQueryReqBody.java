/*
 * Request payload carrying only the js code used for a union id query.
 */
package com.lanvedor.entity.reqbody;

import java.io.Serializable;

public class UnionIdQueryReqBody implements Serializable {
	//微信js Code
	public String jsCode;
}

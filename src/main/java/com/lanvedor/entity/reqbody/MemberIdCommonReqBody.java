/*
 * Request payload that carries a single member id and nothing else.
 */
package com.lanvedor.entity.reqbody;

import java.io.Serializable;

public class MemberIdCommonReqBody implements Serializable {

	//会员id
	public String memberId;
}

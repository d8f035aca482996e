/*
 * Request payload recording a behavior type for a member, where BEHAVIOR_LOGIN supplies the login
 * code.
 */
package com.lanvedor.entity.reqbody;

import java.io.Serializable;

public class BehaviorReqBody implements Serializable {
	//登录
	public static final String BEHAVIOR_LOGIN = "1";

	//行为类型
	public String behaviorType;

	//会员id
	public String memberId;
}

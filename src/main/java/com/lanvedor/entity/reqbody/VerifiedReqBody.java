/*
 * Request payload carrying a member id along with the real name and ID number to verify.
 */
package com.lanvedor.entity.reqbody;

import java.io.Serializable;

public class VerifiedReqBody implements Serializable {
	//实名认证实名名称
	public String name;
	//实名认证身份证号码
	public String idNo;
	//会员id
	public String memberId;
}

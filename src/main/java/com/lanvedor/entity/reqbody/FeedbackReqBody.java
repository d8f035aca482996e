/*
 * Request payload carrying a member's feedback text along with their id and mobile.
 */
package com.lanvedor.entity.reqbody;

import java.io.Serializable;

public class FeedbackReqBody implements Serializable {
	//会员id
	public String memberId;
	//手机
	public String mobile;
	//反馈内容
	public String suggestContent;
}

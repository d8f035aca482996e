/*
 * Request payload for a member's mailing addresses, with an optional page number and page size.
 */
package com.lanvedor.entity.reqbody;

import java.io.Serializable;

public class MailInfoListQueryReqBody implements Serializable {

	//会员id
	public String memberId;

	//页数,可空
	public String page;

	//每页显示条数,可空
	public String size;
}

/*
 * Request payload naming a member and the id of the mailing address to delete.
 */
package com.lanvedor.entity.reqbody;

import java.io.Serializable;

public class MailInfoDeleteReqBody implements Serializable {

	//会员id
	public String memberId;

	//地址id
	public String addressId;
}

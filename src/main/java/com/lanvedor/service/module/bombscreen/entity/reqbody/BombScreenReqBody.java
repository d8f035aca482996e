/*
 * Request body with an activity key and a member ID; it holds no logic.
 */
package com.lanvedor.service.module.bombscreen.entity.reqbody;

public class BombScreenReqBody {

	public String key;
	/**会员ID*/
	public String memberId;
	
}

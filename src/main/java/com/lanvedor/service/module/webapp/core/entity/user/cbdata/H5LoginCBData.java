/*
 * Login callback payload: a status string plus the member details.
 */
package com.lanvedor.service.module.webapp.core.entity.user.cbdata;

import com.lanvedor.service.module.webapp.core.entity.base.cbdata.BaseCBObject;

public class H5LoginCBData extends BaseCBObject {

	/**
	 * Status string returned alongside memberInfo; this class does not fix its values.
	 */
	public String status;
	/** 会员信息*/
	public MemberInfoObject memberInfo;

}

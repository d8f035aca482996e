/*
 * Login request parameters: open type, mobile number and AB identifiers, added to
 * BaseParamsObject.
 */
package com.lanvedor.service.module.webapp.core.entity.user.params;

import com.lanvedor.service.module.webapp.core.entity.base.BaseParamsObject;

import java.util.ArrayList;

/**
 * H5登录参数对象
 */
public class H5LoginParamsObject extends BaseParamsObject {
	
	/** H5登陆成功类型：1会员（默认）；2：非会员 */
	public String openType;
	
	/** 手机号码 */
	public String mobile;
	
	/**
	 * Single AB identifier, held separately from the abIds list.
	 */
	public String abId;
	/** AB信息 */
	public ArrayList<String> abIds;
	
	/** 登录类型：非会员 */
	final public static String LOGINTYPE_NONMEMBER = "2";	
}

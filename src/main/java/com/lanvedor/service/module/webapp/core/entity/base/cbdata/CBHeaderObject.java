/*
 * Response header carried by every callback payload. The constructor presets rspCode to
 * SUCCESS_CODE and leaves the description and hint null.
 */
package com.lanvedor.service.module.webapp.core.entity.base.cbdata;

import java.io.Serializable;

public class CBHeaderObject implements Serializable{

	public static final String SUCCESS_CODE ="1";
	public static final String FAILED_CODE ="0";
	public String rspCode;
	public String rspDesc;
	public String helpHint;
	
	public CBHeaderObject(){
		rspCode = SUCCESS_CODE;
	}
}

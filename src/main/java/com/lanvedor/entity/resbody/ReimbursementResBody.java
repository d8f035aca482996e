package com.lanvedor.entity.resbody;

import java.io.Serializable;

/**
 * Compare hasContent with the string "Y"; it is not a boolean.
 */
public class ReimbursementResBody implements Serializable{

	/**
	 * 是否有报销信息  Y 代表有 N代表没有
	 */
	public String hasContent;
}

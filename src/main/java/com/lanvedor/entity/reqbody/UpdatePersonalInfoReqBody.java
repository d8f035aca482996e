package com.lanvedor.entity.reqbody;

import java.io.Serializable;

/**
 * memberId and sex are required and the rest optional. Birthday is written yyyy-mm-dd, and every
 * value is a string.
 */
public class UpdatePersonalInfoReqBody implements Serializable {
	
	//用户id（必填）
	public String memberId;
	//电话号码（选填）
	public String telephone;
	//性别（必填）
	public String sex;
	//用户手机（选填）
	public String userMobile;
	//QQ(选填)
	public String qq;
	//单位名称(选填)
	public String companyName;
	//公司地址（选填）
	public String companyAddress;
	//生日(选填),格式：yyyy-mm-dd
	public String birthday;
	//邮箱（选填）
	public String email;
	//职务（选填）
	public String job;
}

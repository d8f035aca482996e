package com.lanvedor.service.module.webapp.core.entity.user.cbdata;

/**
 * 回调参数-会员信息对象
 */
public class MemberInfoObject {
	/** 会员ID */
	public String memberId;
	/** 用户名 */
	public String userName;
	/** 登录名 */
	public String loginName;
	/** 真实姓名 */
	public String trueName;
	/** 性别：1：男，2：女 */
	public String sex;

	/** 手机号码 */
	public String mobile;
	/** 电子邮箱 */
	public String email;
	/** 头像 */
	public String headImg;
	/** 是否会员：0，否，1是 */
	public String isBLH;
	/** 是否商务通会员：0，否，1是 */
	public String localPerson;
	/** 是否是顾问:0：否，1：是 */
	public String isConsultant;
	/** 会员卡的积分 */
	public String integralCountBLH;
	/** 商旅卡中的余额 */
	public String travelCardBalance;
}

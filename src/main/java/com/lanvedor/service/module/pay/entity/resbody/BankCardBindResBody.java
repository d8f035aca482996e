package com.lanvedor.service.module.pay.entity.resbody;

/**
 * 绑定卡返回
 *
 */
public class BankCardBindResBody {

	/**
	 * A null actionType carries meaning of its own, so do not swap null for a default value.
	 */
	public String serialId;
	//绑定后进行的操作：null：直接绑定成功   1：只需要输入动态码  2：两者都需要输入
	public String actionType;

}

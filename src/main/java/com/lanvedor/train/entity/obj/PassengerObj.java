package com.lanvedor.train.entity.obj;

/**
 * SeatNo and CarNo start as "" while every other String field starts null. The three booleans
 * start false.
 */
public class PassengerObj extends BaseObj {
	/** 【乘机人流水号】 **/
	public String PassengerSerialId;
	/** 【乘机人ID】(eg：398236) **/
	public String PassengerId;
	/** 【乘机人姓名】 **/
	public String PassengerName;
	/** 【乘机人状态】(eg：1667购买成功) **/
	public String PassengerStatus;
	/** 【旧乘订单ID】 **/
	public String OldOrderId;
	/** 【旧乘机人流水号】 **/
	public String OldOrderSerialId;
	/** 【证件号码】 **/
	public String CertificateNo;
	/** 乘机人状态描述 **/
	public String PassengerStatusDesc;
	/** 生日(eg：1986-11-23) **/
	public String Birthday;
	/** 新乘机人订单ID **/
	public String NewOrderId;
	/** 乘机人类型描述(eg：成人) **/
	public String PassengerTypeDesc;
	/** 【新乘机人流水号】 **/
	public String NewOrderSerialId;
	/** 【换票乘机人状态】(eg：1, / 0) **/
	public String PassengerChangeTicketStatus;
	/** 【证件类型】(1：身份证,2：护照, 3：军官证,4：港澳证, 5：台湾证,6：外国人永久居住证,99、其他) **/
	public String CertificateType;
	/** 【乘机人类型】（成人/儿童/婴儿） **/
	public String PassengerType;
	/** 【换票乘机人状态描述】 **/
	public String PassengerChangeTicketStatusDesc;
	/** 【换票乘机人编码】(eg：A166212715481021212000) **/
	public String PassengerChangeTicketCode;
	/** 是否购买保险 */
	public boolean HasInsurance;
	/** 是否选择实名制改签 */
	public boolean HasNoWorry;
	/** 是否选择相关套餐 */
	public boolean HasCombo;
	/** 【座次】(eg：无座) **/
	public String SeatNo = "";
	/** 【车厢】(eg：3车厢) **/
	public String CarNo = "";
	/** 【Type】(eg：0, // 0.座 1.卧) **/
	public String SeatType;
	/** 票价 **/
	public String TicketPrice;

}

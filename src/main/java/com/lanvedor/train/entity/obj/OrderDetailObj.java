/*
 * Holds a train order's details as public fields that are set from outside. Most values, including
 * prices, dates and flags, are kept as strings. Status, the radar and from/to types and a few
 * flags are ints, and IsShardOrder is a boolean. Nested lists carry the passengers, transfer legs
 * (TransferOrderCell_OD) and activity entries (Html_OD). The class sets no defaults, so each list
 * stays null until it is assigned.
 */
package com.lanvedor.train.entity.obj;

import java.util.List;

public class OrderDetailObj extends BaseObj {
	/** 订单流水号 **/
	public String SerialId;
	/** 发车日期(eg：2015-10-26) **/
	public String DepartDate;
	/** 到达日期(eg：2015-10-29) **/
	public String ArriveDate;
	/** 去程车次 **/
	public String TrainNo;
	/** 出发站点 **/
	public String FromStation;
	/** 到达站点 **/
	public String ToStation;
	/** 订单号(eg：TC1502035) **/
	public String OrderNo;
	/** 出发和到达日期/时间(eg：周五出发 10月09日 19:23,周日到达 10月15日 10:17) **/
	public String WeekDay;
	/** 乘车人信息 **/
	public List<PassengerObj> Passengers;
	/** 预定时间(eg：2015/07/15 18:14:52) **/
	public String TicketBookingTime;
	/** 座位类型 **/
	public String SeatClass;
	/** 位置情况 **/
	public String PlaceStatus;
	public String GrabEndTime;
	public String PlaceOrderType;
	/** 验证是否能直接支付(eg：0：可直接支付,1：订单后还可继续扣款) **/
	public String IsDirectPay;
	public String IsCanDirectPay;
	/** 报销模式(eg：1) **/
	public String Mode;
	public String NowDateTime;
	/** 是否能改签(eg：False) **/
	public String IsDirectSwitch;
	public String MainSeatClass;
	/** 支付单流水号(eg：null) **/
	public String SerialNumber;
	/** 改签价格差(eg：null) **/
	public String ChangePriceDiff;
	/** 改签退款 **/
	public String ChangeRefundAmount;
	/** 退改签状态类型(eg：1) **/
	public String ChangeTicketStatus;
	/** 改签应支付差价(eg：null) **/
	public String ChangeShouldPriceDiff;

	public String ChangeShouldRefundAmount;
	/** 支付类型 **/
	public String PlatId;
	/** 总票价(eg：3091.00) **/
	public String TicketTotalPrice;
	public String ChangeIncomeAmount;
	/** 待支付时间(eg：2015/7/15 18:44:52) **/
	public String ValidPayTime;
	public String MainTrainNo;
	/**
	 * Status is an int code, while StatusDesc holds text. The two are set separately, and nothing
	 * here keeps them in step.
	 */
	public int Status;
	public String ChangeShouldIncomeAmount;
	public String ChangeType;
	public String StatusDesc;
	public String IsGrabOrder;
	public String UsedTime;

	public int radarType;

	public int fromType;

	public int toType;

	/** 交易类型 **/
	public String Source;
	/** 会员id **/
	public String MemberId;
	/** 是否分享订单 **/
	public boolean IsShardOrder;
	/** 是否允许改签 **/
	public String IsChangeTicket;

	public String ChangeTicketStatusDesc;

	/** 红包金额(eg：0.00) **/
	public String RedAmount;
	public String RedPursId;
	/** 提示单号(TC9518202) **/
	public String OrderSerialNo;
	/** 公告消息 **/
	public String NoticeUrl;

	/**
	 * PayPrice is kept as a string like the other amounts, so it must be parsed before any
	 * arithmetic.
	 */
	public String PayPrice;
	public String PhoneNum;

	/**
	 * Each element describes one leg of a transfer order. The field is null unless it is filled,
	 * because it has no initial value.
	 */
	public List<TransferOrderCell_OD> TransferOrderRelations;

	/**
	 * 是否需要跳换乘列表
	 **/
	public int transferLine;
	/**
	 * 换乘列表组需要的字段
	 **/
	public String transferParams;
	/**
	 * 详情页顶部tips
	 **/
	public String TopTips;
	/**
	 * 支付详情
	 **/
	public String paymentInfo;
	/**
	 * 是否是买一赠一单
	 */
	public int IsBuyFreeOrderActivity;
	/**
	 * 是否是开通vip免费领取候车室权益
	 */
	public int VipWaitRoomCount;
	/**
	 * @Description:活动流程Objs
	 */
	public List<Html_OD> ActivityInfos;
}

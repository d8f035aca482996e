/*
 * Describes one leg within a transfer order relation: order ids, the current leg, from/to, two
 * counts and transfer, departure and destination times. OrderDetailObj holds a list of these.
 */
package com.lanvedor.train.entity.obj;

public class TransferOrderCell_OD extends BaseObj {
	public String RelationKey;
	public String OrderId;
	public String OrderSerialId;
	public String CurrentLeg;

	public int radarType;

	public String from;

	public String to;

	public int forwardCount;// 前面有一个蓝色πε
	public int backwardCount;// 后面有一个黄色πε
	public String TransferTime;// 换乘时信息

	public String departureTime;// 部分国际有到达时间

	public String TransferStation;// 航班中转公用列表需要展示

	public String DestinationTime;// 国际航班必须字段

}

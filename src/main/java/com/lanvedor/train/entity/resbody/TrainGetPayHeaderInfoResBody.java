/*
 * Extends the shared pay-header response with train trip details: item and segment serial numbers,
 * depart and arrive times, the train number, and the codes and names of cities and stations.
 */
package com.lanvedor.train.entity.resbody;

import com.lanvedor.service.module.pay.entity.resbody.GetPayHeaderInfoResBody;

/**
 * 火车-获取支付header数据的信息
 */
public class TrainGetPayHeaderInfoResBody extends GetPayHeaderInfoResBody {
	public String itemSerialNo = "";
	public String segmentSerialNo = "";

	/**
	 * The payment activity passes departTime and arriveTime through DateUtils for the header title
	 * and times. Every field here defaults to an empty string, not null.
	 */
	public String departTime = "";
	public String arriveTime = "";
	public String trafficNumber = "";

	public String departCityCode = "";
	public String departCityName = "";
	public String arriveCityCode = "";
	public String arriveCityName = "";

	public String departStationCode = "";
	public String departStationName = "";
	public String arriveStationCode = "";
	public String arriveStationName = "";

}

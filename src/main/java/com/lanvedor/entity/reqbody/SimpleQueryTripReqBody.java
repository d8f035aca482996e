package com.lanvedor.entity.reqbody;

import java.io.Serializable;

/**
 * Date range query; both dates use yyyy-MM-dd, so they sort correctly as text.
 */
public class SimpleQueryTripReqBody implements Serializable {

	//会员id
	public String memberId;

	//开始日期 yyyy-MM-dd
	public String startDate;

	//结束日期 yyyy-MM-dd
	public String endDate;
}

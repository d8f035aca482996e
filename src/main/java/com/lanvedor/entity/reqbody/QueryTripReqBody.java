package com.lanvedor.entity.reqbody;

import java.io.Serializable;

/**
 * Paged trip query; page and pageSize are strings, and queryScene is 0 for list, 1 for card.
 */
public class QueryTripReqBody implements Serializable {

	//会员id
	public String memberId;
	//页数
	public String page;
	//每页显示条数
	public String pageSize;
	//查询方式
	public String queryType;
	//列表 0 卡片 1
	public String queryScene;
}

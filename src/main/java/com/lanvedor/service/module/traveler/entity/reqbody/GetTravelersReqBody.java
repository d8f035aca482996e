package com.lanvedor.service.module.traveler.entity.reqbody;

/**
 * 描述：获取常用旅客请求
 *
 */
public class GetTravelersReqBody {

	/**
	 * 用户会员号Id
	 */
    public String memberId;

    /**
	 * 项目标签
	 */
    public String projectTag;

}

package com.lanvedor.service.module.traveler.entity.reqbody;

/**
 * 描述：删除旅客请求
 *
 */
public class RemoveTravelerReqBody {

	/**
	 * 会员号Id
	 */
    public String memberId;

    /**
	 * 联系人Id
	 */
    public String linkerId;
}

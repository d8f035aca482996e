package com.lanvedor.service.module.traveler.entity.reqbody;

/**
 * 描述：获取国籍信息请求
 *
 */
public class GetNationalityInfoReqBody {

	/**
	 * 设备id
	 */
    public String deviceId;
}

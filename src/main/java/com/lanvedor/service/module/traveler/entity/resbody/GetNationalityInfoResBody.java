package com.lanvedor.service.module.traveler.entity.resbody;

import com.lanvedor.service.module.traveler.entity.obj.NationalityInfo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 描述：获取国籍信息返回
 *
 */
public class GetNationalityInfoResBody implements Serializable {

	/**
	 * 国际机票国籍列表
	 */
	public ArrayList<NationalityInfo> interFlightCountryList;
}

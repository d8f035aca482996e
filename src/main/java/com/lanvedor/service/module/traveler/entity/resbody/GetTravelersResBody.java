package com.lanvedor.service.module.traveler.entity.resbody;

import com.lanvedor.service.module.traveler.entity.obj.Traveler;

import java.util.ArrayList;

/**
 * 描述：获取常用旅客返回
 *
 */
public class GetTravelersResBody {

	/**
	 * 服务器当前时间
	 */
    public String serviceTime;

    /**
     * 联系人列表
     */
    public ArrayList<Traveler> linkerList;

}

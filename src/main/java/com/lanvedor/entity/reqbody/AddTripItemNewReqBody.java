package com.lanvedor.entity.reqbody;

import com.lanvedor.entity.obj.FileItemObj;
import com.lanvedor.entity.obj.JourneyItemMapObj;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Newer trip item body: adds map, notify and device fields, drops voice fields. All values are
 * strings; journeySubType is required only when journeyType is "1", and sourceId always.
 */
public class AddTripItemNewReqBody implements Serializable {
	//会员id
	public String memberId;

	//行程类型 0：旅行、1 交通、2酒店、3会议、5其他、6用餐
	public String journeyType;

	//交通子类型，journeyType为1时必填，0汽车，1火车，2飞机，3打车
	public String journeySubType;

	//开始时间,必填
	public String startTime;

	//结束时间
	public String endTime;

	//一天行程标志 0代表不是一天行程，1是一天行程,默认是0
	public String fullDayFlag;

	//行程文本描述
	public String desc;

	 //文件图片
	public ArrayList<FileItemObj> files;

	//日志编号（文件夹流水号）,无文件夹可传空或0
	public String folderSerialNo;

	//日志名称（文件夹名称）
	public String folderName;

    //(酒店,会议,餐饮)行程事件地址(地址名称)
	public String mapName;

	//(酒店,会议,餐饮)行程事件详细地址
	public String mapAddress;

	//(酒店,会议,餐饮)行程事件GPS
	public JourneyItemMapObj journeyItemMap;

	//(交通行程)提醒时间简述 语音提醒处设置的时间
	public String notifyTimeDesc;

	//(交通行程)提醒时间
	public String notifyTime;

	//设备号，非必填
	public String deviceId;

	//行程数据来源 native(默认)/tripadvisor or other
	public String source;

	//行程来源ID，第三方传入字段，必填
	public String sourceId;
}

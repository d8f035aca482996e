package com.lanvedor.entity.reqbody;

import com.lanvedor.entity.obj.FileItemObj;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Voice variant of the trip item body: adds voiceDesc and voiceSecond but lacks map and notify
 * fields. voiceSecond holds a duration as a string.
 */
public class AddTripItemReqBody implements Serializable {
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
	//语音描述
	public String voiceDesc;
	//语音时长
	public String voiceSecond;
	 //文件图片
	public ArrayList<FileItemObj> files;

	//日志编号（文件夹流水号）,无文件夹可传空或0
	public String folderSerialNo;

	//日志名称（文件夹名称）
	public String folderName;
	//行程来源 native(默认)/tripadvisor or other
	public String source;
	//行程来源ID，第三方传入字段，必填
	public String sourceId;
}

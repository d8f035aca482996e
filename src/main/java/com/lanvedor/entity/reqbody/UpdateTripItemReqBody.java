package com.lanvedor.entity.reqbody;

import com.lanvedor.entity.obj.FileItemObj;
import com.lanvedor.entity.obj.JourneyItemMapObj;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Mixes two flag styles: feedbackFlag and finishFlag use Y/N, while fullDayFlag uses 0/1. fileList
 * carries files to remove. Omitting finishFlag leaves completion unchanged.
 */
public class UpdateTripItemReqBody implements Serializable {

	//会员id
	public String memberId;
	//行程编号
	public String journeySerialNo;
	//是否反馈  Y or N
	public String feedbackFlag;
	//文件图片
	public ArrayList<FileItemObj> files;
	//文本描述
	public String desc;
	//语音描述
	public String voiceDesc;
	//文件夹修改使用,移除图片文件
	public ArrayList<FileItemObj> fileList;
	//文件夹编号（修改文件夹所属用）
	public String folderSerialNo;
	//文件夹名称（修改文件夹所属用）
	public String folderName;
	//一天行程标志 0代表不是一天行程，1是一天行程,默认是0
	public String fullDayFlag;

	//开始时间
	public String startTime;

	//结束时间
	public String endTime;
	//行程完成标识，Y为完成，N为未完成，不传无操作
	public String finishFlag;

	 //(酒店,会议,餐饮)行程事件地址(地址名称)
	public String mapName;

	//(酒店,会议,餐饮)行程事件详细地址
	public String mapAddress;

	//(酒店,会议)修改行程事件GPS
	public JourneyItemMapObj journeyItemMap;

	//(交通行程)提醒时间简述 语音提醒处设置的时间
	public String notifyTimeDesc;

	//(交通行程)提醒时间
	public String notifyTime;
}

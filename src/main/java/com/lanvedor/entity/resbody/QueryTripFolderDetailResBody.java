package com.lanvedor.entity.resbody;

import com.lanvedor.entity.obj.JourneyItemObj;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 差旅查询文件夹详情
 *
 */

public class QueryTripFolderDetailResBody implements Serializable{

    /** 行程单文件夹流水号 */
    public String folderSerialNo;

    /** 行程文件夹名称 */
    public String folderName;

    /** 行程单文件夹日期 */
    public String journeyDate;

    /** 行程单文件夹日期最近修改 */
    public String updateTime;

    /** 行程单文件夹直接邮寄 */
    public String mailFlag;

    /** 预定的差旅Item集合 */
    public ArrayList<JourneyItemObj> ongoingItems;

    /** 完成的差旅Item集合 */
    public ArrayList<JourneyItemObj> finishItems;

    /** 取消的差旅Item集合 */
    public ArrayList<JourneyItemObj> cancelItems;

    /** 未付款的差旅Item集合 */
    public ArrayList<JourneyItemObj> unplanItems;

    /** 行程单报表查询 */
    public String journeyOrderBillURL;
}

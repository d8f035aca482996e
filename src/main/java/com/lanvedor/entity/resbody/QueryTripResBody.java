/*
 * Holds travel data in two views: journeyGroups buckets journey items by date, and journeyFolders
 * lists folders with their items and report URL. Both nested types override equals on identifying
 * text only, so list lookups such as contains or indexOf match by key rather than by content.
 */
package com.lanvedor.entity.resbody;

import android.text.TextUtils;

import com.lanvedor.entity.obj.JourneyItemObj;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 差旅数据获取
 *
 */

public class QueryTripResBody implements Serializable{

    /** 日期列表查询 */
    public static class JourneryFolderObj implements Serializable{

        /** 行程单文件夹流水号 */
        public String folderSerialNo;

        /** 行程文件夹名称 */
        public String folderName;

        /** 行程单文件夹日期 */
        public String journeyDate;

        /** 是否直接邮寄 */
        public String mailFlag;

        /** 预定的Item集合 */
        public ArrayList<JourneyItemObj> journeyItems;
        
        /** 行程单报表查询URL */
        public String journeyOrderBillURL;

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            } else if (obj instanceof JourneryFolderObj) {
                JourneryFolderObj compace = (JourneryFolderObj) obj;
                // TextUtils.equals treats two nulls as equal, so folders match when serial number
                // and name agree, even if their items, date, mail flag or URL differ.
                return TextUtils.equals(folderSerialNo, compace.folderSerialNo)
                        && TextUtils.equals(folderName, compace.folderName);
            } else {
                return false;
            }
        }
    }

    /** 日期列表 */
    public static class JourneyGroupObj implements Serializable{
        /** 日期 */
        public String groupDate;

        /** 今天 */
        public String todayFlag;

        /** 日期排几(星期) */
        public String groupDay;

        /** 当天的差旅条目 */
        public ArrayList<JourneyItemObj> journeyItems;

        @Override
        public boolean equals(Object o) {
            // The same instance gives true, another group is equal when groupDate matches, and
            // anything else, null included, gives false; items and flags are not compared.
            return this == o ? true : o instanceof JourneyGroupObj
                    ? TextUtils.equals(((JourneyGroupObj) o).groupDate, groupDate) : false;
        }
    }

    public String totalSize;

    /** 差旅条目按照日期排列的列表 */
    public ArrayList<JourneyGroupObj> journeyGroups;

    /** 日期列表查询 */
    public ArrayList<JourneryFolderObj> journeyFolders;
}

/*
 * Holds a page of travel folders: a folder list, a separate default folder of the same
 * FolderResult type, and a total size, each folder giving serial number, name, item count and
 * update time.
 */
package com.lanvedor.entity.resbody;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 差旅查询文件夹集合
 *
 */

public class QueryTripFolderListResBody implements Serializable{

    /** 文件夹结果 */
    public static class FolderResult implements Serializable{
        /** 行程单文件夹流水号 */
        public String folderSerialNo;

        /** 行程单文件夹名称 */
        public String folderName;

        /** 行程item数量 */
        public String ongoingSize;

        /** 行程单文件夹修改时间 */
        public String updateTime;
    }

    public String totalSize;

    /** 文件夹结果集合 */
    public ArrayList<FolderResult> folderResults;

    /** 行程单默认文件夹 */
    public FolderResult defaultFolder;
}

package com.lanvedor.entity.resbody;

import java.io.Serializable;

/**
 * 从日期文件夹中移除行程Item
 *
 */

public class UpdateTripItemResBody implements Serializable{

    /**
     * folderSerialNo  行程单文件夹流水号
     */
    public String folderSerialNo;
}

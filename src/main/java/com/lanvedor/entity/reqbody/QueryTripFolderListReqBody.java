/*
 * Request payload for paging trip folders, giving the member, folder key, page-open timestamp and
 * how many to load next.
 */
package com.lanvedor.entity.reqbody;

import java.io.Serializable;

public class QueryTripFolderListReqBody implements Serializable {

    //行程主键
    public String folderSerialNo;

    //会员id
    public String memberId;

    //页面打开时间戳
    public String updateTime;

    //下拉条目数
    public String nextSize;
}

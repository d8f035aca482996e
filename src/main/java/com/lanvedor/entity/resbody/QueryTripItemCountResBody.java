package com.lanvedor.entity.resbody;

import java.io.Serializable;

/**
 * 首页查询进行中，已完成，已取消的订单条目数量
 *
 */

public class QueryTripItemCountResBody implements Serializable{

    /** 预定 条目 */
    public String ongoingCount;

    /** 完成条目 */
    public String finishCount;

    /** 取消 条目 */
    public String cancelCount;
}

/*
 * Element of OrderCard.recommendServiceList, so it must be Serializable for the card to travel.
 */
package com.lanvedor.service.module.journey.entity.obj;

import java.io.Serializable;

/**
 * 推荐服务对象
 */
public class RecommendServiceItem implements Serializable{
    public String itemType;     //推荐的服务类型：酒店/租车/T+ ,此值从服务卡片返回
    public String title;        //标题名称
    public String imageUrl;     //图片地址
    public String redirectUrl;  //H5跳转URL地址


}

package com.lanvedor.service.module.journey.entity.obj;

import java.io.Serializable;

//普通用户发布的自定义行程单
public class JourneyItem implements Serializable {
    /**
     * Serializable, like JourneyLineItem, which holds a list of these.
     */
    public String type;//1 文本，2图片
    public String title;//名称
    public String iconUrl;//icon
    public String jumpUrl;//跳转url
    public String eventTag;   //事件标签
    public String isThirdParty;   //是否第三方：0否  1是
}

/*
 * Serializable pair of a related schedule's ID and its H5 jump URL.
 */
package com.lanvedor.service.module.journey.entity.obj;

import java.io.Serializable;

/**
 * 关联清单对象
 */
public class RelatedScheduleItem implements Serializable{
    public String releatedScheduleId;           // 关联清单ID
    public String jumpUrl;                      // H5跳转url

}

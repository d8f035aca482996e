/*
 * Serializable city ID and name pair; both default to "".
 */
package com.lanvedor.service.module.journey.entity.obj;

import java.io.Serializable;

/**
 * 实体：推荐城市信息
 */
public class RecommendCityObject implements Serializable{

    public String cityId = "";
    public String cityName = "";
}

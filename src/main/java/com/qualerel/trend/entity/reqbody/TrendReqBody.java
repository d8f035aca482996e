package com.qualerel.trend.entity.reqbody;

import com.qualerel.trend.entity.TrendPoint;

import java.util.ArrayList;

/**
 * addtrend 的请求体：{"pointList": [{"name", "value", "tagList": {...}}, ...]}
 */
public class TrendReqBody {
    public ArrayList<TrendPoint> pointList = new ArrayList<>();
}

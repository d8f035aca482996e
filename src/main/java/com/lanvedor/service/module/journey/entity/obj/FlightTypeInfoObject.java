/*
 * Plain, non-Serializable holder of four strings for a flight's status display.
 */
package com.lanvedor.service.module.journey.entity.obj;

//航程状态
public class FlightTypeInfoObject {
    public String  flightTypeName;//航程状态文字
    public String  flightAge;//航班起飞降落时效性（当flightTypeName为已起飞时才有的字段）
    public String  isShow;//如果该字段为空，默认隐藏，显示0
    public String  title;//题目
}

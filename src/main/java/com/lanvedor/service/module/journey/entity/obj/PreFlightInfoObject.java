package com.lanvedor.service.module.journey.entity.obj;

//【航班出发信息】、航班状态、航班号、 到达机场/航站楼、行李转盘、重新获取东西按钮、到达城市
public class PreFlightInfoObject {
    /**
     * Not Serializable, so it cannot be the card's serializableData. isShow is a raw string.
     */
    public String  isShow;
    public String  endTime;//航班预计降落时间
    public String  title;//航班状态title
    public String  flightStatus;//航班状态
    public String  isSalienceStatus;//航班状态需要明显高亮
    public String  turnTable;//行李转盘
    public String  gate;//登机口
    public String  flightNumber;//航班号，如CA111
    public String  airCompanyName;//航空公司名称
    public String  arrCityName;//目的地城市名称
    public String  checkInCounter;//值机柜台
    public String  depCityName;//出发地城市名称
}

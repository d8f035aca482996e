package com.lanvedor.service.module.journey.entity.obj;

//航班信息对象（航班管家）
public class AssistantFlightInfoObject {
    /**
     * Not Serializable, so it cannot go into OrderCard.serializableData or intent extras. Times,
     * ids and flags are all kept as unparsed strings.
     */
    public String  startTime;//航班预计起飞时间
    public String  endTime;//航班预计降落时间
    public String  airCode;//航班码
    public String  startDateTime;//航班预计起飞时间
    public String  endDateTime;//航班预计降落时间
    public String  turnTable;//行李转盘
    public String  gate;//登机口
    public String  flightNumber;//航班号，如CA111
    public String  flightStatus;//航班状态
    /**
     * This is a string flag, not a boolean.
     */
    public String  isSalienceStatus;//航班状态需要明显高亮
    public String  airCompanyName;//航空公司名称
    public String  depFlyStatusText;//航班出发状态
    public String  arrFlyStatusText;//航班到达状态
    public String  arrFlyStatusCompareText;//比对航班到达状态
    public String  depFlyStatusCompareText;//比对航班出发状态
    public String  depCityName;//出发地城市名称
    public String  arrCityName;//目的地城市名称
    public String  depAirPort;//出发地机场
    public String  arrAirPort;//目的地机场航站楼
    public String  checkInCounter;//值机柜台
    public String  arrCityTemperature;//目的地城市气温
    public String  depCityTemperature;//出发城市气温
    public String  arrCityId;//目的地城市编号
    public String  depCityId;//出发地城市编号
    public String  arrCityCode;//目的地城市编号3code
    public String  depCityCode;//出发地城市编号3code
}

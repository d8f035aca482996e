package com.lanvedor.service.module.journey.entity.obj;

//列车信息对象
public class TrainInfoObject {
    /**
     * Not Serializable. It names fields depStationName and ticketCode where ExtendTrainObject uses
     * depStation and ticketEntrance, so the two types are not interchangeable.
     */
    public String  arrDate;					//到达日期
    public String  arrDateTime;				//到达日期时间
    public String  arrStationName;			//到达站名称
    public String  arrTime;					//到达时间
    public String  depDate;					//出发日期
    public String  depDateTime;				//出发日期时间
    public String  depStationName;			//出发站名称
    public String  depTime;					//出发时间
    public String  orderStatus;				//订单状态
    public String  ticketCode;				//检票口
    public String  trainDate;				//车次日期
    public String  trainNo;					//车次号
    public String  trainNoDesc;				//车次描述
}

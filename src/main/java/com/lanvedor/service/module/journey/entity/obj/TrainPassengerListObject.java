/*
 * Element of ExtendTrainObject.passengerList, shown by the train detail screen's passenger
 * adapter; it must be Serializable for that list to travel.
 */
package com.lanvedor.service.module.journey.entity.obj;

import java.io.Serializable;

public class TrainPassengerListObject implements Serializable {
    public String  passengerName;			//乘客姓名
    public String  seatClassName;			//座位级别
    public String  seatNo;				    //座位号
}

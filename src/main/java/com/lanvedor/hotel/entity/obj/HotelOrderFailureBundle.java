/*
 * Serializable carrier for a failed order: a type code, its content text and a pay flag, with
 * static strings supplying the codes "1" to "5".
 */
package com.lanvedor.hotel.entity.obj;

import java.io.Serializable;

/**
 * 失败信息
 */
public class HotelOrderFailureBundle implements Serializable{
	
	public static String HotelOrder = "1";
	public static String SceneryOrder = "2";
	public static String FlightOrder = "3";
	public static String TravelOrder = "4";
	public static String VacationOrder ="5";

	public boolean bPay = false;
	public String orderType;
	public String orderContent;

}

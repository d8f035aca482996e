/*
 * Serializable carrier of a successful order's details for the next screen, with every value held
 * as a string. The static strings give the order type codes "1" to "4".
 */
package com.lanvedor.hotel.entity.obj;

import java.io.Serializable;

/**
 * 成功以后传的bundle
 */
public class OrderSuccessBundle implements Serializable{
	
	public static String HotelOrder = "1";
	public static String SceneryOrder = "2";
	public static String FlightOrder = "3";
	public static String TravelOrder = "4";

	/**
	 * bPay starts false and sPayType starts "0"; every other field stays null unless the caller
	 * assigns it.
	 */
	public boolean bPay = false;
	public String orderType;
	public String orderSerialId;
	public String hotelId;
	public String cityId;
	public String comeDate;
	public String lat;
	public String cityName;
	public String lon;
	public String leaveDate;
	public String isServiceMac;
	public String payPrice;
	public String qrNumber;
	public String latitude;
	public String longitude;
	public String orderId;
	public String phoneNumber;
	public String travelDate;
	public String tickets;
	public String currency;
	public String sPayType = "0";

	public String order_price;
	public String Nights;
	public String hotelname;
	public String roomtype;
	public String roomCount;
	public String isYiYuan;
	public String resourceCity;
	public String successTip;
	public String wcdThemeId;

}

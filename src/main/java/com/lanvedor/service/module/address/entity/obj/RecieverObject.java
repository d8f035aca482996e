/*
 * Holds a receiver address as a serializable bean with public strings for the member, receiver
 * name, phone numbers, province, city and district ids and names, street, postcode and default
 * flag.
 */
package com.lanvedor.service.module.address.entity.obj;

import java.io.Serializable;

/***
 * 地址之收货人实体
 */
public class RecieverObject implements Serializable{
    public String id;
    public String memberId;
    public String reciverName;
    public String phone;
    public String reciverMobileNumber;
    public String reciverProvinceId;
    public String reciverProvinceName;
    public String reciverCityId;
    public String reciverCityName;
    public String reciverDistrictId;
    public String reciverDistrictName;
    public String reciverStreetAddress;
    public String zCode;
    public String isDefault;//1表示默认地址，0表示非默认地址
}

/*
 * Request body for saving a receiver, carrying the member, the full address with region ids and
 * names, the default flag and the postcode; one shape serves both add and edit.
 */
package com.lanvedor.service.module.address.entity.reqbody;

/***
 * 新增、修改收货人地址之请求体
 **/
public class UpdateReciverReqBody {
    public String memberId; //用户ID
    public String reciverId;     // 地址ID，如果是新增，则这个为空，如果是修改为这个值
    public String reciverName;
    public String reciverMobileNumber;
    public String reciverProvinceId;    //省ID
    public String reciverProvinceName;
    public String reciverCityId;    //市ID
    public String reciverCityName;
    public String reciverDistrictId;    //区ID
    public String reciverDistrictName;
    public String reciverStreetAddress; //街道
    public String isDefault;    //是否设置默认地址, 1表示设置为默认地址，0表示移除默认值
    public String reciverPostCode;
}

/*
 * Holds one delivery address as a serializable bean of public string fields plus a transient edit
 * flag, and is passed between screens under the address bundle key.
 */
package com.lanvedor.service.module.address.entity.obj;

import com.lanvedor.service.module.webapp.core.entity.base.BaseParamsObject;

import java.io.Serializable;

public class AddressObject extends BaseParamsObject implements Serializable {
    /**
     * Because this field is transient, it comes back false, not true, when the object is restored
     * through Java serialization, since field initializers don't run then.
     */
    public transient boolean isEdit = true;
    public String addressId;   //地址唯一id
    public String city;  //市名称
    public String cityId;   //市的id
    public String createDate;
    public String isDefault;
    public String memberId;      //会员id
    public String mobile;        //手机号
    public String name;          //收货人姓名
    public String products;
    public String province;  //省名称
    public String provinceId;
    public String region;
    public String regionId;
    public String streetAddress;
    public String telephone;     //固定电话
    public String zipcode;
}

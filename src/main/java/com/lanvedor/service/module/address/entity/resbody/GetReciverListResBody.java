/*
 * Response body holding the member's receivers, read as AddressObject entries rather than
 * RecieverObject.
 */
package com.lanvedor.service.module.address.entity.resbody;

import com.lanvedor.service.module.address.entity.obj.AddressObject;

import java.util.ArrayList;

/***
 * 地址之响应体
 */
public class GetReciverListResBody {
    public ArrayList<AddressObject> reciverList;
}

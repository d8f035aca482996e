/*
 * Wraps the list of recipient address entries, which stays null until assigned.
 */
package com.lanvedor.entity.resbody;

import com.lanvedor.service.module.address.entity.obj.AddressObject;

import java.io.Serializable;
import java.util.ArrayList;

public class MailInfoListResBody implements Serializable {


    /** 收件人信息列表 */
    public ArrayList<AddressObject> addressList;

}

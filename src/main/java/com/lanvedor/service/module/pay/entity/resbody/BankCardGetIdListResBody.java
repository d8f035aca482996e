/*
 * Response body wrapping a list of BankCardIdInfo entries; the list is null until assigned.
 */
package com.lanvedor.service.module.pay.entity.resbody;

import com.lanvedor.service.module.pay.entity.BankCardIdInfo;

import java.util.ArrayList;

/**
 * 证件类型列表
 *
 */
public class BankCardGetIdListResBody {
    public ArrayList<BankCardIdInfo> idTypeList;
}

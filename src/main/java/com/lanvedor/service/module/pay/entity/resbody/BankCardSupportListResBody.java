/*
 * Response body wrapping a list of BankSupportObject entries, null until the list is assigned.
 */
package com.lanvedor.service.module.pay.entity.resbody;

import com.lanvedor.service.module.pay.entity.BankSupportObject;

import java.util.ArrayList;

/**
 * 银行卡支持列表
 *
 */
public class BankCardSupportListResBody {
    public ArrayList<BankSupportObject> list;
}

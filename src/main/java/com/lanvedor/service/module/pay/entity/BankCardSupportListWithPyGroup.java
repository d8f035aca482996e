/*
 * A groupName with its list of bank entries; the list stays null until something assigns it.
 */
package com.lanvedor.service.module.pay.entity;

import java.util.ArrayList;

/**
 * 银行卡支持列表
 *
 */
public class BankCardSupportListWithPyGroup {
    public ArrayList<BankCardSupportListWithPyObject> list;
    public String groupName;
}

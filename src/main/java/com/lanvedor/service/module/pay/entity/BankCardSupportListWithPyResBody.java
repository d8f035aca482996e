/*
 * Response body wrapping the list of groups, which is null until assigned.
 */
package com.lanvedor.service.module.pay.entity;

import java.util.ArrayList;

public class BankCardSupportListWithPyResBody {
    public ArrayList<BankCardSupportListWithPyGroup> group;
}

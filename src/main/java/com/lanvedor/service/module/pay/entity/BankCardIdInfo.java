/*
 * Holds a name and an idType, both Strings and null until set.
 */
package com.lanvedor.service.module.pay.entity;

/**
 * 证件类型
 *
 */
public class BankCardIdInfo {
    public String name;
    public String idType;
}

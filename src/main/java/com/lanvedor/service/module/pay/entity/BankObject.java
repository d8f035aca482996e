/*
 * Serializable bank record whose fixed serialVersionUID keeps the stored form compatible as long
 * as its fields stay compatible.
 */
package com.lanvedor.service.module.pay.entity;

import java.io.Serializable;

/**
 * 可支持的银行卡
 *
 */
public class BankObject implements Serializable {
    private static final long serialVersionUID = 2778179886444974546L;
    public String cardId;
    public String cardName;
    public String cardShortname;
    public String firstletter;

    @Override
    public String toString() {
        // Returns cardName alone, so views that render through toString show just the name, or get
        // null when it is unset.
        return cardName;
    }
}

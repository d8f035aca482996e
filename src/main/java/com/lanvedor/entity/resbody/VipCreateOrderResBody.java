/*
 * Carries only the serial number of a created order, as text.
 */
package com.lanvedor.entity.resbody;

import java.io.Serializable;

/**
 * 创建订单返回
 *
 */

public class VipCreateOrderResBody implements Serializable{

    public String orderSerialNo;
}

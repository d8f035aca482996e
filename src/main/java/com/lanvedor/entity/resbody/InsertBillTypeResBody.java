package com.lanvedor.entity.resbody;

import java.io.Serializable;

/**
 * 充值，生成订单的返回参数
 */

public class InsertBillTypeResBody implements Serializable{

    /**
     * serialNo  订单号
     */
    public String serialNo;
}

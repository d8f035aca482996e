/*
 * Wraps a list of invoice title entries, which stays null until something assigns it.
 */
package com.lanvedor.entity.resbody;

import com.lanvedor.entity.obj.InvoiceInfoObject;

import java.io.Serializable;
import java.util.ArrayList;

public class InvoiceInfoListResBody implements Serializable {

    /** 发票信息列表 */
    public ArrayList<InvoiceInfoObject> invoiceTitles;
}

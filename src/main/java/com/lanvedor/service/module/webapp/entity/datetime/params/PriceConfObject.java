/*
 * Holds the calendar price settings that come from the web page: a tip, a loading type, a list of
 * prices of any type, a price-only flag, data-fetch parameters and a string-to-string match map.
 */
package com.lanvedor.service.module.webapp.entity.datetime.params;

import com.lanvedor.service.module.webapp.core.entity.utils.params.GetDataParamsObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * PriceConfObject 日历中的价格是从H5配置取得
 */

public class PriceConfObject implements Serializable {

    /**
     * 从h5接收参数
     */
    public String orangeTip;

    public String loadingType;

    public ArrayList<Object> priceList;

    public String priceOnly;

    public GetDataParamsObject getDataParams;

    public HashMap<String, String> match;


    public PriceConfObject() {
    }


}

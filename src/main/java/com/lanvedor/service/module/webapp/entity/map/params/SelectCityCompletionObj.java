package com.lanvedor.service.module.webapp.entity.map.params;

import com.lanvedor.service.module.webapp.core.entity.utils.params.GetDataParamsObject;

/**
 * h5输入预测
 *
 */
public class SelectCityCompletionObj {
    /**
     * 标准请求参数
     */
    public GetDataParamsObject getDataParams;
    /**
     * 请求类型   jsp连接
     * getDataParams.requestUrl
     * Android无此参数
     */
    public String searchType;
}

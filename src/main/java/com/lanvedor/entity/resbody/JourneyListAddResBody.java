package com.lanvedor.entity.resbody;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 行程单详情返回
 */

public class JourneyListAddResBody implements Serializable{

    /**
     * 新增列表项列表
     */
    public List<String> journeyListItemSerialNos = new ArrayList<>();
}

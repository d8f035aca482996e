package com.lanvedor.service.module.webapp.entity.pay.params;

import java.io.Serializable;

/**
 * 新增字段
 *
 */
public class DisplayFields implements Serializable{
    /**
     * 字段名称
     */
    public String key;
    /**
     * 字段值
     */
    public String value;
}

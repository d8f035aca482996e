package com.lanvedor.entity.obj;

import java.io.Serializable;

/**
 * 我的行程列表界面
 * 价格区Obj
 */
public class TypeInformationObj implements Serializable {

    /**
     * 产品ID
     */
    public String typeId;
    /**
     * 产品名称
     */
    public String typeName;
}

package com.lanvedor.service.module.citylist.view;

import com.lanvedor.service.module.citylist.model.ListItem;

/**
 * @description: 城市列表条目视图
 */

public interface CityCell {
    /**
     * 查找子视图
     */
    void bindViews();

    /**
     * 设置数据
     *
     * @param item 数据封装
     */
    void setObject(ListItem item);
}

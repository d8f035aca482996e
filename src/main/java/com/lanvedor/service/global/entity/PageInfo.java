/*
 * Serializable paging metadata for a list result, with every count and page number held as a
 * string.
 */
package com.lanvedor.service.global.entity;

import java.io.Serializable;

public class PageInfo implements Serializable {
    public String totalCount; // 总数
    public String totalPage; // 总页数
    public String pageSize; // 每页大小
    public String page; // 当前页
}

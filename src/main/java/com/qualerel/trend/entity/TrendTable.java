package com.qualerel.trend.entity;

/**
 * 一个统计表：表名与默认值
 */
public class TrendTable {
    private final String name;
    private final String value;

    public TrendTable(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String name() {
        return name;
    }

    public String value() {
        return value;
    }
}

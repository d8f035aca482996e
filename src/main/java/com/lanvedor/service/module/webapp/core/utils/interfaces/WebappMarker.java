package com.lanvedor.service.module.webapp.core.utils.interfaces;

/**
 * webapp各对象标记接口，本接口中没有任何字段和方法
 */
public interface WebappMarker {
}

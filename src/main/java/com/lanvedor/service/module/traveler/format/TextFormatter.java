package com.lanvedor.service.module.traveler.format;

/**
 * 文本格式化接口
 */
public interface TextFormatter {
    /**
     * 格式化一段文字
     *
     * @param text 要格式化的文字
     * @return 格式化后的内容
     */
    String format(String text);
}

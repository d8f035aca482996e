/*
 * Shared keys for the address screens: bundle keys for the selectable flag and the chosen address,
 * the editor result code 100, and the address data directory and file name.
 */
package com.lanvedor.service.module.address.entity;

public class AddressConstant {
    /** 判断是否能选择返回地址 */
    public static final String IS_SELECT_ABLE = "isSelectable";
    /** 已经选择的地址对象的键 */
    public static final String ADDRESS_OBJECT = "addressObject";
    /** 编辑/新增地址返回码 */
    public static final int CODE_EDITOR_ADDRESS = 100;

    /** Address data store directory */
    public static final String ADDRESS_DIR = "address";

    /** 地址数据文件名 */
    public static final String ADDRESS_FILE_NAME = "address_data";
}

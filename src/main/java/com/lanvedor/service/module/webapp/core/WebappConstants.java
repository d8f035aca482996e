/*
 * Mutable static state shared across the process for web layout handling: the current layout, the
 * listed layout type codes, a layout stack, two indexes and several string keys.
 */
package com.lanvedor.service.module.webapp.core;

import java.util.ArrayList;
import java.util.Arrays;

public class WebappConstants {

    public static String currentLayout;

    /**
     * Only these five codes are listed; "3" is absent.
     */
    public static final ArrayList<String> validLayoutTypes = new ArrayList<>(Arrays.asList(new String[]{"1", "2", "4", "5", "6"}));


    public static ArrayList<String> layoutStack = new ArrayList<String>();

    public static int layoutTypeIndex = 0;
    public static int previousLayoutIndex = 0;

    public static String layoutTypeKey0 = "wv_laytype0";
    public static String layoutTypeKey1 = "wv_laytype1";
    public static String layoutTypeKey2 = "wv_laytype2";
    public static String cztKey = "wvczt1";
}

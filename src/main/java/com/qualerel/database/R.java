package com.qualerel.database;

public final class R {
    public static final class string {
        /**
         * app_name
         *
         * 自身app名称
         */
        public static final int app_name = 0x7f09002f;
    }
}

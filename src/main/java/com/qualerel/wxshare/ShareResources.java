/*
 * Holds fixed integer IDs for one layout and for the share and response-code strings;
 * WXRspReceiverUtil passes the rsp_code values to Context.getString to build its toast text.
 */
package com.qualerel.wxshare;

public final class ShareResources {

    public static final class LayoutRes {

        public final static int share_three_grid_layout = 2130968857;

    }

    public static final class StringRes {
        public static final int share_to_circle = 2131296591;
        public static final int share_to_friend = 2131296592;
        public static final int share_add_favor = 2131296582;
        public static final int rsp_code_cancel = 2131296574;
        public static final int rsp_code_deny = 2131296575;
        public static final int rsp_code_success = 2131296576;
        public static final int rsp_code_unknown = 2131296577;
        public static final int rsp_code_unsupported = 2131296578;


    }

}

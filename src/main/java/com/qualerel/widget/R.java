package com.qualerel.widget;

/**
 * Resource ids of this widget library; the resources live in the app's res, so each id is the
 * app's.
 */
public final class R {
    public static final class color {
        public static final int tcw__red = com.lanvedor.R.color.tcw__red;
        public static final int tcw__white = com.lanvedor.R.color.tcw__white;
    }

    public static final class drawable {
        public static final int tcw__bg_full_screen_window = com.lanvedor.R.drawable.tcw__bg_full_screen_window;
    }

    public static final class id {
        public static final int tcw__tv_message = com.lanvedor.R.id.tcw__tv_message;
        public static final int tcw__btn_left = com.lanvedor.R.id.tcw__btn_left;
        public static final int tcw__btn_right = com.lanvedor.R.id.tcw__btn_right;
        public static final int tcw__divider_buttons = com.lanvedor.R.id.tcw__divider_buttons;
        public static final int tcw__layout_buttons = com.lanvedor.R.id.tcw__layout_buttons;
    }

    public static final class layout {
        public static final int tcw__dialog_confirm = com.lanvedor.R.layout.tcw__dialog_confirm;
    }

    public static final class string {
        public static final int tcw__dialog_cancel = com.lanvedor.R.string.tcw__dialog_cancel;
        public static final int tcw__dialog_confirm = com.lanvedor.R.string.tcw__dialog_confirm;
    }

    public static final class style {
        public static final int Tcw_FullScreenDialog = com.lanvedor.R.style.Tcw_FullScreenDialog;
    }
}

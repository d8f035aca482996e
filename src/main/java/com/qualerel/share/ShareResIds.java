/*
 * Public aliases for the library's R values, grouped by kind, so other classes refer to layouts,
 * view ids and strings through fixed constant names. ShareMenu reads the layout and view ids from
 * here.
 */
package com.qualerel.share;

/**
 * Resource Ids.
 */
public final class ShareResIds {

	public static final class LayoutResIds {
		// layout
		public static final int share_six_grid_layout		= R.layout.share_six_grid_layout;
	}

	/**
	 * Ids of the six-grid menu. A tap on the frame only closes the menu, the panel is the part
	 * that slides in and out, and each platform id selects one launcher call in ShareMenu.onClick.
	 */
	public static final class IdResIds {
		// View Panel of Share Six Grid
		public static final int share_share_six_grid_frame	= R.id.share_share_six_grid_frame;
		public static final int share_six_grid_panel		= R.id.share_six_grid_panel;
		// Wechat
		public static final int share_six_grid_wechat		= R.id.share_six_grid_wechat;
		public static final int share_six_grid_wechat_moments		= R.id.share_six_grid_wechat_moments;
		public static final int share_six_grid_wechat_favorite		= R.id.share_six_grid_wechat_favorite;
		// Sina Weibo
		public static final int share_six_grid_sina_weibo	= R.id.share_six_grid_sina_weibo;
		// QQ
		public static final int share_six_grid_qq			= R.id.share_six_grid_qq;
		// Short Message
		public static final int share_six_grid_sms			= R.id.share_six_grid_sms;
	}

	/**
	 * These are the same texts that ShareLauncher's toasts use, although that class reads R.string
	 * directly.
	 */
	public static final class StringResIds {
		public static final int share_cancel				= R.string.share_cancel;
		public static final int share_success				= R.string.share_success;
		public static final int share_error					= R.string.share_error;
		public static final int share_error_wechat_client_not_exist	= R.string.share_error_wechat_client_not_exist;
		public static final int share_error_wechat_not_support_moments	= R.string.share_error_wechat_not_support_moments;
		public static final int share_error_wechat_not_support_favorite	= R.string.share_error_wechat_not_support_favorite;
		public static final int share_error_qq_client_not_exist		= R.string.share_error_qq_client_not_exist;
		public static final int share_error_sms_client_not_exist		= R.string.share_error_sms_client_not_exist;
	}
}

package com.qualerel.share;

/**
 * Resource ids of the share library; the resources live in the app's res, so each id is the
 * app's.
 */
public final class R {
	public static final class layout {
		public static final int share_six_grid_layout = com.lanvedor.R.layout.share_six_grid_layout;
	}

	public static final class id {
		public static final int share_share_six_grid_frame = com.lanvedor.R.id.share_share_six_grid_frame;
		public static final int share_six_grid_panel = com.lanvedor.R.id.share_six_grid_panel;
		public static final int share_six_grid_wechat = com.lanvedor.R.id.share_six_grid_wechat;
		public static final int share_six_grid_wechat_moments = com.lanvedor.R.id.share_six_grid_wechat_moments;
		public static final int share_six_grid_wechat_favorite = com.lanvedor.R.id.share_six_grid_wechat_favorite;
		public static final int share_six_grid_sina_weibo = com.lanvedor.R.id.share_six_grid_sina_weibo;
		public static final int share_six_grid_qq = com.lanvedor.R.id.share_six_grid_qq;
		public static final int share_six_grid_sms = com.lanvedor.R.id.share_six_grid_sms;
	}

	public static final class string {
		public static final int share_cancel = com.lanvedor.R.string.share_cancel;
		public static final int share_success = com.lanvedor.R.string.share_success;
		public static final int share_error = com.lanvedor.R.string.share_error;
		public static final int share_error_wechat_client_not_exist = com.lanvedor.R.string.share_error_wechat_client_not_exist;
		public static final int share_error_wechat_not_support_moments = com.lanvedor.R.string.share_error_wechat_not_support_moments;
		public static final int share_error_wechat_not_support_favorite = com.lanvedor.R.string.share_error_wechat_not_support_favorite;
		public static final int share_error_qq_client_not_exist = com.lanvedor.R.string.share_error_qq_client_not_exist;
		public static final int share_error_sms_client_not_exist = com.lanvedor.R.string.share_error_sms_client_not_exist;
	}
}

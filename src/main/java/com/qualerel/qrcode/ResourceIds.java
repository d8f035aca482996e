/*
 * Integer constants shared by the scanner code. The Id values serve as Message.what codes between
 * ScanController, the two handlers and DecodeThread, so each must stay distinct. The Styleable
 * index constants select entries of the ViewfinderView array.
 */
package com.qualerel.qrcode;

public final class ResourceIds {

	public static final class Id {
		/**
		 * Each handler compares message.what against these with ==, so two equal values would send
		 * a message down the wrong branch.
		 */
		public static final int tcqr__decode_bitmap = 2131755028;
		public static final int tcqr__decode_camera = 2131755029;
		public static final int tcqr__decode_failed = 2131755030;
		public static final int tcqr__decode_succeeded = 2131755031;
		public static final int tcqr__quit = 2131755032;
		public static final int tcqr__restart_preview = 2131755033;
	}
	
	public static final class Color2 {
		public static final int tcqr__vfv_frame_color = 2131624219;
		public static final int tcqr__vfv_laser_color = 2131624220;
		public static final int tcqr__vfv_mask_color = 2131624221;
	}
	
	public static final class Styleable {
		/**
		 * The index constants below pick entries from this array; for example,
		 * ViewfinderView_frameColor = 1 selects its second value.
		 */
		public static final int[] ViewfinderView = new int[]{2130772530, 2130772531, 2130772532, 2130772533, 2130772534, 2130772535};
		public static final int ViewfinderView_frameColor = 1;
		public static final int ViewfinderView_frameLength = 4;
		public static final int ViewfinderView_frameMargin = 5;
		public static final int ViewfinderView_frameWidth = 3;
		public static final int ViewfinderView_laserColor = 2;
		public static final int ViewfinderView_maskColor = 0;
	}
	
	public static final class Raw {
		public static final int tcqr__beep = 2131230720;
	}
}

/*
 * Integer codes for permission states, saved in shared preferences and passed to
 * PermissionCallback.
 */
package com.lanvedor.permission;

public final class PermissionResult {
	/**
	 * 权限授权成功
	 */
	public static int GRANTED = 0;

	/**
	 * 权限被拒绝
	 */
	public static int DENIED = -1;

	/**
	 * 未授权，并且选择了不再提示
	 */
	public static int NEVER_ASKED = -2;

	/**
	 * 未设置
	 */
	public static int UNSET = -3;
}

package com.lanvedor.permission;

/**
 * grantResults holds PermissionResult codes, one for each entry of permissions, in the same order.
 */
public interface PermissionCallback {
	/**
	 * 权限授权结果
	 * 
	 * @param requestCode
	 *            请求码
	 * @param permissions
	 *            权限列表
	 * @param grantResults
	 *            授权结果(一次对应每个权限)
	 */
	void onPermissionResult(int requestCode, String[] permissions, int[] grantResults);
}

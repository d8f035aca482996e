/*
 * Holds one pending permission request: its callback, code, Activity and three lists of permission
 * names. sortPermissions fills the granted and denied lists from the current grant state.
 * PermissionManager later edits these same lists through the getters, which return the live lists
 * rather than copies.
 */
package com.lanvedor.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;

/**
 * 权限请求
 */
public class PermissionRequest {
	/**
	 * 回调函数
	 */
	private PermissionCallback callback;
	/**
	 * 请求码
	 */
	private int requestCode;
	/**
	 * 已经授权的权限
	 */
	private ArrayList<String> grantedPermissions = new ArrayList<String>();
	/**
	 * 被禁止的权限
	 */
	private ArrayList<String> deniedPermissions = new ArrayList<String>();
	/**
	 * 被禁止，并且选择了不在询问的权限
	 */
	private ArrayList<String> permanentlyDeniedPermissions = new ArrayList<String>();

	/**
	 * 触发的Activity
	 */
	private Activity activity;

	/**
	 * 获得回调接口
	 * 
	 * @return 回调接口
	 */
	public PermissionCallback getCallback() {
		return callback;
	}

	/**
	 * 设置请求码
	 * 
	 * @param reqCode
	 *            请求码
	 */
	public void setRequestCode(int reqCode) {
		this.requestCode = reqCode;
	}

	/**
	 * 设置对应的Activity组件
	 * 
	 * @param act
	 *            Activity组件
	 */
	public void setActivity(Activity act) {
		this.activity = act;
	}

	/**
	 * 设置回调接口
	 * 
	 * @param callback
	 *            回调接口
	 */
	public void setCallback(PermissionCallback callback) {
		this.callback = callback;
	}

	/**
	 * 通过上下文对象筛选权限
	 * 
	 * @param permissions
	 *            权限名
	 * @param context
	 *            上下文对象
	 */
	public void sortPermissions(String[] permissions, Context context) {
		// Null or empty input leaves the lists unchanged.
		if (permissions == null || permissions.length == 0) {
			return;
		}
		// Appends in input order without clearing, so each name lands in exactly one of the two
		// lists per call; a second call would list names twice.
		for (String permission : permissions) {
			if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
				grantedPermissions.add(permission);
			} else {
				deniedPermissions.add(permission);
			}
		}
	}

	/**
	 * 获得已经授权的权限
	 * 
	 * @return 权限列表
	 */
	public ArrayList<String> getGrantedPermissions() {
		return grantedPermissions;
	}

	/**
	 * 获得被禁止的权限
	 * 
	 * @return 权限列表
	 */
	public ArrayList<String> getDeniedPermissions() {
		return deniedPermissions;
	}

	/**
	 * 获得被禁止，并且选择了不在询问的权限
	 * 
	 * @return 权限列表
	 */
	public ArrayList<String> getPermanentlyDeniedPermissions() {
		// Filled only by PermissionManager.handlePermissionResult; a name added here also stays in
		// the denied list.
		return permanentlyDeniedPermissions;
	}

	/**
	 * 获得对应的Activity组件
	 * 
	 * @return Activity组件
	 */
	public Activity getActivity() {
		return activity;
	}
}

/*
 * Runs runtime permission requests and turns the platform's answers into per-permission results
 * for a PermissionCallback. requestPermissions checks its arguments and hands off to
 * dispatchRequest. That method stores a PermissionRequest under the request code, answers at once
 * when everything is already granted, and otherwise asks the system only for the missing
 * permissions. The system's reply must then be passed to handlePermissionResult with the same
 * code, which removes the stored request, saves each permission's state and calls the callback.
 * checkPermissions reads the current state without asking and without touching pending requests.
 */
package com.lanvedor.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 权限管理器
 */
public final class PermissionManager {

	/**
	 * 保存权限申请请求(主动申请).
	 */
	private HashMap<Integer, PermissionRequest> requests;

	/**
	 * 类构造函数
	 */
	public PermissionManager() {
		requests = new HashMap<Integer, PermissionRequest>();
	}

	/**
	 * 发送请求
	 * 
	 * @param fm
	 *            Fragment对象
	 * @param act
	 *            Activity对象
	 * @param callback
	 *            回调函数
	 * @param reqCode
	 *            请求码(由调用方指定)
	 * @param permissions
	 *            处理出的权限列表
	 */
	private void dispatchRequest(Fragment fm, Activity act, PermissionCallback callback, int reqCode, String... permissions) {
		PermissionRequest request = new PermissionRequest();
		request.setCallback(callback);
		request.setRequestCode(reqCode);
		request.setActivity(act);

		// Stored before sorting and asking; a second request with the same code replaces a pending
		// one, whose callback is then never called.
		requests.put(reqCode, request);

		request.sortPermissions(permissions, act);

		// Compared with the input length, so this shortcut runs only when every requested entry,
		// duplicates included, is already granted; e.g. [CAMERA, RECORD_AUDIO] with both granted
		// gets two GRANTED results and no prompt.
		if (request.getGrantedPermissions().size() == permissions.length) {
			ArrayList<String> permissionList = request.getGrantedPermissions();
			requests.remove(reqCode);

			int[] arrResult = new int[permissionList.size()];
			for (int index = 0; index < permissionList.size(); index++) {
				arrResult[index] = PermissionResult.GRANTED;
			}
			callback.onPermissionResult(reqCode, PermissionUtils.toStringArray(permissionList), arrResult);
		} else {
			// 申请权限
			if (fm != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				// Only the still-denied permissions are asked for; the platform delivers the
				// answer to onRequestPermissionsResult, which must forward it to
				// handlePermissionResult.
				fm.requestPermissions(PermissionUtils.toStringArray(request.getDeniedPermissions()), reqCode);
			} else {
				ActivityCompat.requestPermissions(act, PermissionUtils.toStringArray(request.getDeniedPermissions()), reqCode);
			}
		}
	}

	/**
	 * 处理权限结果
	 * 
	 * @param reqCode
	 *            请求码
	 * @param permissions
	 *            权限列表
	 * @param grantResults
	 *            结果列表
	 */
	public void handlePermissionResult(int reqCode, String[] permissions, int[] grantResults) {
		PermissionRequest request = requests.get(reqCode);
		if (request != null) {
			// A missing or mismatched answer drops the request without calling the callback.
			if (permissions == null || permissions.length == 0 || grantResults == null || grantResults.length == 0 || permissions.length != grantResults.length) {
				requests.remove(reqCode);
				return;
			}
			ArrayList<String> refDeniedPermissions = request.getDeniedPermissions();
			ArrayList<String> refGrantedPermissions = request.getGrantedPermissions();
			ArrayList<String> refPermanentlyDeniedPermissions = request.getPermanentlyDeniedPermissions();

			PermissionCallback callback = request.getCallback();
			requests.remove(reqCode);

			// 过滤权限
			for (int index = 0; index < permissions.length; index++) {
				if (grantResults[index] == PackageManager.PERMISSION_GRANTED) {
					// 从拒绝列表里面移出出并且添加到允许的权限列表
					refDeniedPermissions.remove(permissions[index]);
					refGrantedPermissions.add(permissions[index]);
				} else if (!ActivityCompat.shouldShowRequestPermissionRationale(request.getActivity(), permissions[index])) {
					// 如果选择不再提示，将添加到禁止，并且不在提示的列表里面
					int pValue = PermissionUtils.getSavedPermissionState(request.getActivity(), PermissionUtils.toPreferenceKey(permissions[index]));
					// The permanent mark needs a NEVER_ASKED saved by an earlier answer: a first
					// refusal with no rationale finds UNSET (-3), saves -2 and is reported DENIED;
					// the next such refusal finds -2 and is reported NEVER_ASKED.
					if (pValue == PermissionResult.NEVER_ASKED) {
						refPermanentlyDeniedPermissions.add(permissions[index]);
					}
					// Overwrites the caller's grantResults entry so that the save loop below
					// stores NEVER_ASKED instead of the platform's code.
					grantResults[index] = PermissionResult.NEVER_ASKED;
				}
			}

			// 保存权限状态
			for (int counter = 0; counter < permissions.length; counter++) {
				// Keys are per permission group, so two permissions of one group share a key and
				// the later one in the array wins; permissions outside the mapped groups get a
				// null key.
				PermissionUtils.savePermissionState(request.getActivity(), PermissionUtils.toPreferenceKey(permissions[counter]), grantResults[counter]);
			}

			// 将处理的权限列表转存
			String[] permissionResults = new String[refGrantedPermissions.size() + refDeniedPermissions.size()];
			int[] permissionStates = new int[refGrantedPermissions.size() + refDeniedPermissions.size()];

			for (int counter = 0; counter < refGrantedPermissions.size(); counter++) {
				permissionResults[counter] = refGrantedPermissions.get(counter);
				permissionStates[counter] = PermissionResult.GRANTED;
			}

			for (int counter = 0; counter < refDeniedPermissions.size(); counter++) {
				permissionResults[refGrantedPermissions.size() + counter] = refDeniedPermissions.get(counter);
				if (refPermanentlyDeniedPermissions.contains(refDeniedPermissions.get(counter))) {
					permissionStates[refGrantedPermissions.size() + counter] = PermissionResult.NEVER_ASKED;
				} else {
					permissionStates[refGrantedPermissions.size() + counter] = PermissionResult.DENIED;
				}
			}
			callback.onPermissionResult(reqCode, permissionResults, permissionStates);
		}
	}

	/**
	 * 对外请求
	 * 
	 * @param act
	 *            Activity对象
	 * @param permissions
	 *            权限列表
	 * @param reqCode
	 *            请求码
	 * @param callback
	 *            回调函数
	 */
	public void requestPermissions(Activity act, String[] permissions, int reqCode, PermissionCallback callback) {
		if (null == act || null == callback || null == permissions || permissions.length < 1) {
			return;
		}
		dispatchRequest(null, act, callback, reqCode, permissions);
	}

	/**
	 * 检测权限
	 * 
	 * @param act
	 *            Activity对象
	 * @param permissions
	 *            权限列表
	 * @return 权限结果
	 */
	public int[] checkPermissions(Activity act, String[] permissions) {
		int[] result = null;

		// Returns null, not an empty array, for null or empty input.
		if (permissions == null || permissions.length < 1) {
			return result;
		}

		result = new int[permissions.length];

		for (int index = 0; index < permissions.length; index++) {
			if (ContextCompat.checkSelfPermission(act, permissions[index]) == PermissionResult.GRANTED) {
				result[index] = PermissionResult.GRANTED;
			} else {
				boolean canAsk = ActivityCompat.shouldShowRequestPermissionRationale(act, permissions[index]);
				int pValue = PermissionUtils.getSavedPermissionState(act, PermissionUtils.toPreferenceKey(permissions[index]));
				// A denied permission counts as NEVER_ASKED only when no rationale is due and its
				// group's saved state is NEVER_ASKED; otherwise it is DENIED.
				if (!canAsk && (pValue == PermissionResult.NEVER_ASKED)) {
					result[index] = PermissionResult.NEVER_ASKED;
				} else {
					result[index] = PermissionResult.DENIED;
				}
			}
		}
		return result;
	}
}

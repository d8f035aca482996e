/*
 * Helpers for the permission code: a dialog that leads to the app's system settings page, and
 * saving and reading permission states in the private preferences file sp_permission. They also
 * map a permission name to its group key and convert a list to an array. PermissionManager writes
 * states with savePermissionState and reads them with getSavedPermissionState, always passing the
 * key from toPreferenceKey, so each stored value covers a whole group. showPermissionDialog does
 * not use that state and reports the user's choice through PermissionDialogListener.
 */
package com.lanvedor.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.qualerel.utils.AppUtils;
import com.qualerel.widget.dialog.ConfirmDialog;

import java.util.ArrayList;

public class PermissionUtils {

	/**
	 * 权限统称
	 */
	private static final String PERMISSION_NAME_BODY_SENSORS = "permission_BodySensors";
	private static final String PERMISSION_NAME_CALENDAR = "permission_Calendar";
	private static final String PERMISSION_NAME_CAMERA = "permission_Camera";
	private static final String PERMISSION_NAME_CONTACTS = "permission_Contacts";
	private static final String PERMISSION_NAME_LOCATION = "permission_Location";
	private static final String PERMISSION_NAME_RECORD_AUDIO = "permission_RecordAudio";
	private static final String PERMISSION_NAME_PHONE = "permission_Phone";
	private static final String PERMISSION_NAME_SMS = "permission_SMS";
	private static final String PERMISSION_NAME_STORAGE = "permission_Storage";

	/**
	 * 特殊的机型标识
	 */
	private static final String[] VIVO_BRANDS = { "vivo" };
	private static final String[] VIVO_MODELS = { "vivo X9s" };

	/**
	 * 显示权限提示对话框，确认后跳转到系统的应用设置界面
	 */
	public static void showPermissionDialog(Activity activity, String msg, String okBtnContent, String cancelBtnContent, PermissionDialogListener listener) {

		// A null or empty message shows nothing and calls no listener.
		if (msg == null || "".equals(msg)) {
			return;
		}

		// This branch gives the dialog cancel and confirm handlers; the other branch shows a plain
		// dialog with only the message.
		if (isVivoDevice()) {
			// Final copies let the anonymous listeners capture them.
			final Activity act = activity;
			final PermissionDialogListener l = listener;
			ConfirmDialog.Builder dialog = ConfirmDialog.create(activity, msg, okBtnContent, cancelBtnContent);
			dialog.setCancelListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					if (l != null) {
						l.onCancel();
					}
				}
			});
			dialog.setConfirmListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The listener is told first, then the settings page opens; this handler does
					// not dismiss the dialog.
					if (l != null) {
						l.onGoSettings();
					}
					openAppSettings(act);
				}
			});
			// Skips showing while the Activity is finishing.
			if (!AppUtils.isActivityFinishing(activity)) {
				dialog.show();
			}
		} else {
			ConfirmDialog.Builder dialog = ConfirmDialog.create(activity, msg);
			if (!AppUtils.isActivityFinishing(activity)) {
				dialog.show();
			}
		}
	}

	/**
	 * 目前对所有机型都返回 true
	 */
	public static boolean isVivoDevice() {
		String fac = android.os.Build.MANUFACTURER;
		String model = android.os.Build.MODEL;

		for (String vb : VIVO_BRANDS) {
			if (fac.equalsIgnoreCase(vb)) {
			}
		}

		return true;
	}

	/**
	 * 跳转到当前应用的设置界面
	 */
	public static void openAppSettings(Activity activity) {
		Intent intent = new Intent();
		intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		// A package: URI with this app's package name points the details screen at this app.
		intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
		activity.startActivity(intent);
	}

	/**
	 * 保存权限状态
	 * 
	 * @param cxt
	 *            Activity对象
	 * @param permission
	 *            权限名
	 * @param state
	 *            权限状态
	 */
	public static void savePermissionState(Context cxt, String permission, int state) {
		// Must match the file name in getSavedPermissionState, or reads will miss the states
		// written here.
		String FILE_KEY = "sp_permission";
		SharedPreferences sp = cxt.getSharedPreferences(FILE_KEY, Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt(permission, state);
		editor.commit();
	}

	/**
	 * 获取保存的权限状态
	 * 
	 * @param cxt
	 *            Activity对象
	 * @param permission
	 *            权限名
	 * @return 权限状态
	 */
	public static int getSavedPermissionState(Context cxt, String permission) {
		String FILE_KEY = "sp_permission";
		SharedPreferences sp = cxt.getSharedPreferences(FILE_KEY, Activity.MODE_PRIVATE);
		// Keys never saved read as UNSET (-3), which PermissionManager never treats as
		// NEVER_ASKED.
		return sp.getInt(permission, PermissionResult.UNSET);
	}

	/**
	 * 将权限转换为保存权限状态所用的权限组名
	 * 
	 * @param permission
	 *            权限
	 * @return 权限对应的权限组名
	 */
	public static String toPreferenceKey(String permission) {
		// Returns null for null, empty or unmapped names such as INTERNET; READ_CALENDAR and
		// WRITE_CALENDAR both map to permission_Calendar.
		String result = null;
		if (permission == null || "".equals(permission)) {
			return result;
		}
		if (permission.equals(Manifest.permission.BODY_SENSORS)) {
			result = PERMISSION_NAME_BODY_SENSORS;
		} else if (permission.equals(Manifest.permission.READ_CALENDAR) || permission.equals(Manifest.permission.WRITE_CALENDAR)) {
			result = PERMISSION_NAME_CALENDAR;
		} else if (permission.equals(Manifest.permission.CAMERA)) {
			result = PERMISSION_NAME_CAMERA;
		} else if (permission.equals(Manifest.permission.READ_CONTACTS) || permission.equals(Manifest.permission.WRITE_CONTACTS) || permission.equals(Manifest.permission.GET_ACCOUNTS)) {
			result = PERMISSION_NAME_CONTACTS;
		} else if (permission.equals(Manifest.permission.ACCESS_COARSE_LOCATION) || permission.equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
			result = PERMISSION_NAME_LOCATION;
		} else if (permission.equals(Manifest.permission.RECORD_AUDIO)) {
			result = PERMISSION_NAME_RECORD_AUDIO;
		} else if (permission.equals(Manifest.permission.READ_PHONE_STATE) || permission.equals(Manifest.permission.CALL_PHONE) || permission.equals(Manifest.permission.READ_CALL_LOG)
				|| permission.equals(Manifest.permission.WRITE_CALL_LOG) || permission.equals(Manifest.permission.ADD_VOICEMAIL) || permission.equals(Manifest.permission.USE_SIP)
				|| permission.equals(Manifest.permission.PROCESS_OUTGOING_CALLS)) {
			result = PERMISSION_NAME_PHONE;
		} else if (permission.equals(Manifest.permission.SEND_SMS) || permission.equals(Manifest.permission.READ_SMS) || permission.equals(Manifest.permission.RECEIVE_SMS)
				|| permission.equals(Manifest.permission.RECEIVE_WAP_PUSH) || permission.equals(Manifest.permission.RECEIVE_MMS)) {
			result = PERMISSION_NAME_SMS;
		} else if (permission.equals(Manifest.permission.READ_EXTERNAL_STORAGE) || permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
			result = PERMISSION_NAME_STORAGE;
		}
		return result;
	}

	/**
	 * 将数组列表转换为字符串数组
	 * 
	 * @param arrayList
	 *            数组列表
	 * @return 字符串数组
	 */
	public static String[] toStringArray(ArrayList<String> arrayList) {
		String[] result = null;
		if (arrayList == null) {
			return result;
		}
		result = new String[arrayList.size()];
		// toArray fills the pre-sized array in list order.
		result = arrayList.toArray(result);
		return result;
	}

	/**
	 * Choices from the settings dialog: onCancel after the dialog is dismissed, onGoSettings just
	 * before the settings page opens.
	 */
	public interface PermissionDialogListener {
		public void onCancel();

		public void onGoSettings();
	}

}

/*
 * Starts and stops push registration, and pulls the notification payload back out of the Intent
 * that a tapped notification opens. startPushMessage checks PushInfoControl's on/off flag before
 * registering with the push library. getPushUrl reads the PushJson stored under KEY_PUSH_JSON,
 * runs track on it and returns its sId.
 */
package com.lanvedor.service.module.push;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.qualerel.push.core.PushManager;

public class PushMessageHelper {

	private static class SingletonHolder {
		private static final PushMessageHelper INSTANCE = new PushMessageHelper();
	}

	public static PushMessageHelper getInstance() {
		return SingletonHolder.INSTANCE;
	}

	/**
	 * 停止push消息
	 */
	public void unregisterPushMessage(Context context) {
		// A null type is passed to the push library as the unregister type.
		PushManager.getInstance().unregisterWithType(context, null);
	}

	/**
	 * 开始push消息，仅在开启推送时注册
	 */
	public void startPushMessage(Context context) {
		PushInfoControl pushInfoControl = PushInfoControl.getInstance();
		// When push is off, nothing is registered, so no token arrives through the receiver.
		if (pushInfoControl.isActivePush()) {
			PushManager.getInstance().register(context);
		}
	}

	public static String getPushUrl(Activity activity, Intent intent) {
		PushJson pushJson = (PushJson) intent
						.getSerializableExtra(PushInfoControl.KEY_PUSH_JSON);
		// Stays null when the Intent carries no PushJson, for example when the activity was not
		// opened from a notification.
		String pushUrl = null;
		if (pushJson != null) {
			track(activity, pushJson);
			pushUrl = pushJson.sId;
		}
		return pushUrl;
	}

	/**
	 * 统计
	 */
	private static void track(Activity activity, PushJson pushJson) {

		if (pushJson != null && !TextUtils.isEmpty(pushJson.nativeType)) {
		}

		// The isEmpty check keeps substring(0, 1) from throwing. The first character of cId picks
		// the branch, and the value is split on underscores; any exception is swallowed so
		// getPushUrl still returns.
		String type = pushJson.cId;
		try {
			if (!TextUtils.isEmpty(type)) {
				String index = type.substring(0, 1);
				if ("1".equals(index)) {
					String array[] = pushJson.cId.split("_");
					if (array.length >= 1) {

					}
				} else if ("2".equals(index)) {
					final String array[] = pushJson.cId.split("_");
					if (!(array.length > 3)) {
						return;
					}
				}
			}
		} catch (Exception e) {
		}
	}

}

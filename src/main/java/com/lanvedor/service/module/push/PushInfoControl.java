/*
 * Holds the push settings in one process-wide instance: whether push is on, the current push
 * channel type, and a map from each channel type to its token. The constructor loads all three
 * from shared preferences. setPushInfo records a new token and writes the type and map back, while
 * setIsActivePush writes the on/off flag on its own. Readers get empty strings rather than null
 * for the type and token.
 */
package com.lanvedor.service.module.push;

import android.text.TextUtils;

import com.lanvedor.service.module.push.sp.PushSharedPrefsHelper;
import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.utils.LogUtils;
import com.qualerel.utils.storage.SharedPreferencesHelper;

import java.util.HashMap;

/**
 * 推送控制类，主要提供推送信息获取与设置接口
 */
public class PushInfoControl {

	/**
	 * The holder class delays building the instance, and so the preference reads, until
	 * getInstance is first called.
	 */
	private static class SingletonHolder {
		private static final PushInfoControl INSTANCE = new PushInfoControl();
	}

	public static PushInfoControl getInstance() {
		return SingletonHolder.INSTANCE;
	}

	public static final String KEY_PUSH_JSON = "xgPushJson";
	private HashMap<String, String> mapPushToken = new HashMap<String, String>(); // 多种push token
	private String pushType = "";
	private String pushToken;
	private SharedPreferencesHelper sharedPreUtils = PushSharedPrefsHelper.getSpHelper();
	public static final String OPEN_PUSH = "1";

	// 开启与关闭推送的标记
	private String isActivePush;

	public PushInfoControl() {
		// Push counts as on when nothing has been stored, because the default is OPEN_PUSH.
		isActivePush = sharedPreUtils.getString("isActivePush", OPEN_PUSH);
		pushType = sharedPreUtils.getString("pushType", "");
		String mapPushTokenStr = sharedPreUtils.getString("mapPushToken", "");
		try {
			if (!TextUtils.isEmpty(mapPushTokenStr)) {
				// The map is stored as JSON text. If parsing throws, the empty map from the field
				// initializer stays, and a null result is replaced just below.
				mapPushToken = JsonHelper.getInstance().fromJson(mapPushTokenStr, HashMap.class);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (mapPushToken == null) {
			mapPushToken = new HashMap<String, String>();
		}
		if (!TextUtils.isEmpty(pushType)) {
			// The current token is the map entry for the saved type, so it is null when no type
			// was saved or the map has no entry for that type.
			pushToken = mapPushToken.get(pushType);
		}
		if (!TextUtils.isEmpty(pushToken)) {
		}
		LogUtils.d("wrn push", "isActivePush:" + isActivePush + " pushType:" + pushType + " pushToken:" + pushToken
				+ " mapPushTokenStr:" + mapPushTokenStr);
	}

	/**
	 * 将token等信息文件持久化
	 */
	private void savePushInfo() {
		// Only the type and map are written; the current token is rebuilt from them on the next
		// load, and the on/off flag is saved by setIsActivePush.
		sharedPreUtils.putString("pushType", pushType);
		String mapPushJson = JsonHelper.getInstance().toJson(mapPushToken);
		sharedPreUtils.putString("mapPushToken", mapPushJson);
		sharedPreUtils.commit();
	}

	public String getIsActivePush() {
		return isActivePush;
	}

	/**
	 * 获取全部push token的Map
	 */
	public HashMap<String, String> getMapPushToken() {
		// Returns the live map, so changes made through it are written out on the next
		// savePushInfo.
		return mapPushToken;
	}

	/**
	 * 获取当前push类型对应的token
	 */
	public String getPushToken() {
		return TextUtils.isEmpty(pushToken) ? "" : pushToken;
	}

	/**
	 * 获取当前push类型
	 */
	public String getPushType() {
		return TextUtils.isEmpty(pushType) ? "" : pushType;
	}

	/**
	 * 判断是否开启了push功能
	 */
	public boolean isActivePush() {
		// Only the exact string "1" enables push; "0", any other value or null gives false.
		if (OPEN_PUSH.equals(getIsActivePush())) {
			return true;
		}
		return false;
	}

	/**
	 * 设置是否开启推送并持久化
	 */
	public void setIsActivePush(String isActivePush) {
		this.isActivePush = isActivePush;

		sharedPreUtils.putString("isActivePush", isActivePush);
		sharedPreUtils.commit();
	}

	/**
	 * 存储Token，持久化存储至mapPushToken与当前token中
	 */
	public void setPushInfo(String pushType, String token) {
		// An empty type or token leaves everything unchanged, stored values included.
		if (TextUtils.isEmpty(token) || TextUtils.isEmpty(pushType)) {
			return;
		}

		mapPushToken.put(pushType, token);
		this.pushType = pushType;
		this.pushToken = token;
		savePushInfo();
		LogUtils.d("wrn push", "pushType:" + pushType + " pushToken:" + pushToken);
	}
}

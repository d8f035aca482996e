/*
 * Bridges the Tencent XG push SDK to TCPushBaseReceiver. registerPush and unregisterPush start the
 * SDK operation. In its callbacks they build an Intent with messageType "3" or "4" plus token or
 * error extras. sendToReceiver broadcasts that Intent as "action.tc.push" to the app's own
 * package. If starting the SDK call throws, the exception is printed and nothing is broadcast.
 */
package com.qualerel.push.xg;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;

public class XgPushHelper {

	public static void sendToReceiver(Context context, Intent intent){
		if (context == null || intent == null) {
			return;
		}

		intent.setAction("action.tc.push");
		intent.setPackage(context.getPackageName());
		intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
		// Every broadcast from here carries pushType "4", replacing any pushType already on the
		// intent.
		intent.putExtra("pushType", "4");
		context.sendBroadcast(intent);
	}

	public void registerPush(final Context context){
		try {
			XGPushManager.registerPush(context, new XGIOperateCallback() {
				@Override
				public void onFail(Object data, int code, String msg) {
					Intent intent = new Intent();
					intent.putExtra("messageType", "3");
					// The int code is turned into a string because the receiver reads errorCode
					// with getStringExtra.
					intent.putExtra("errorCode", "" + code);
					intent.putExtra("errorDesc", "register err msg:" + msg);
					sendToReceiver(context, intent);
				}

				@Override
				public void onSuccess(Object data, int flag) {
					Intent intent = new Intent();
					intent.putExtra("messageType", "3");
					String token = data.toString();
					intent.putExtra("token", token);
					// An empty token still goes out as messageType "3", but errorDesc makes the
					// receiver call onFail instead of register.
					if (TextUtils.isEmpty(token)) {
						intent.putExtra("errorDesc", "register token empty");
					}
					sendToReceiver(context, intent);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void unregisterPush(final Context context){
		try {
			XGPushManager.unregisterPush(context, new XGIOperateCallback() {
				@Override
				public void onFail(Object data, int code, String msg) {
					Intent intent = new Intent();
					intent.putExtra("messageType", "4");
					intent.putExtra("errorCode", "" + code);
					intent.putExtra("errorDesc", "unregister err msg:" + msg);
					sendToReceiver(context, intent);
				}

				@Override
				public void onSuccess(Object data, int flag) {
					// With no error extras, the receiver routes this to its unregister callback.
					Intent intent = new Intent();
					intent.putExtra("messageType", "4");
					sendToReceiver(context, intent);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

/*
 * Receives callbacks from the push library and forwards them. Text messages become notifications
 * through TCNotificationBar.setNotification, a successful registration stores and persists the
 * token through PushInfoControl, and failures are logged after the base class handles them. Clicks
 * and unregistration are ignored.
 */
package com.lanvedor.service.module.push;

import android.content.Context;

import com.qualerel.push.core.PushError;
import com.qualerel.push.core.PushMessage;
import com.qualerel.push.core.PushRegistration;
import com.qualerel.push.core.TCPushBaseReceiver;
import com.qualerel.utils.LogUtils;

public class TCPushMessageReceiver extends TCPushBaseReceiver {

	@Override
	public void onTextMessage(Context context, PushMessage message) {
		TCNotificationBar.setNotification(context, message.pushContent, message.title, message.describeContent);
		LogUtils.i("push", "pushContent:" + message.pushContent + " describeContent:" + message.describeContent);
	}

	@Override
	public void onMessageClicked(Context context, PushMessage message) {
	}

	@Override
	public void register(Context context, PushRegistration registration) {
		// setPushInfo ignores an empty type or token, so an incomplete registration keeps the
		// previous token.
		PushInfoControl.getInstance().setPushInfo(registration.pushType, registration.token);
		LogUtils.i("push", "token:" + registration.token);
	}
	@Override
	public void onFail(Context context, String messageType, PushError error) {
		// The base class handles the failure first, and this override only adds the log line.
		super.onFail(context, messageType, error);
		LogUtils.e("push", "messageType:" + messageType + " pushType:" + error.pushType + " errorCode:" + error.errorCode + " errorDesc:" + error.errorDesc);
	}

	@Override
	public void unregister(Context context, PushRegistration registration) {
	}

}

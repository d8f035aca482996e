/*
 * Turns "action.tc.push" broadcasts into typed callbacks that subclasses override; every callback
 * here is empty. onReceive copies the Intent extras into a PushMessage. A broadcast carrying
 * errorCode or errorDesc goes to onFail. Otherwise messageType decides: "1" is a text message, "2"
 * a notification click, "3" a registration with token and "4" an unregistration. Anything else,
 * including a null messageType, goes to other.
 */
package com.qualerel.push.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * 推送广播接收基类，按messageType分发到对应回调，子类覆写需要的回调即可
 */
public class TCPushBaseReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        // Broadcasts with any other action, such as the "action.tc.push.init" requests built by
        // PushManager, are dropped here.
        if (!"action.tc.push".equals(action)) {
            return;
        }

        String messageType = intent.getStringExtra("messageType");
        PushMessage message = new PushMessage();
        message.pushType = intent.getStringExtra("pushType");
        message.pushContent = intent.getStringExtra("pushContent");
        message.title = intent.getStringExtra("title");
        message.describeContent = intent.getStringExtra("describeContent");

        String errorCode = intent.getStringExtra("errorCode");
        String errorDesc = intent.getStringExtra("errorDesc");
        // 带错误信息时回调失败
        if (!TextUtils.isEmpty(errorDesc) || !TextUtils.isEmpty(errorCode)) {
            // Either field being non-empty is enough. messageType is passed along so onFail can
            // tell a failed registration ("3") from a failed unregistration ("4"), and no success
            // callback runs.
            PushError failure = new PushError();
            failure.pushType = message.pushType;
            failure.errorCode = errorCode;
            failure.errorDesc = errorDesc;
            onFail(context, messageType, failure);
            return;
        }
        if ("1".equals(messageType)) {
            onTextMessage(context, message);
        } else if ("2".equals(messageType)) {
            onMessageClicked(context, message);
        } else if ("3".equals(messageType)) {
            // The token extra is read only for registrations; the unregistration branch below
            // builds a PushRegistration with pushType alone.
            PushRegistration registration = new PushRegistration();
            registration.pushType = message.pushType;
            registration.token = intent.getStringExtra("token");
            register(context, registration);
        } else if ("4".equals(messageType)) {
            PushRegistration registration = new PushRegistration();
            registration.pushType = message.pushType;
            unregister(context, registration);
        } else {
            // Reached for unknown codes and for a missing messageType (null).
            other(context, messageType, message);
        }
    }

    /**
     * 注册成功回调
     */
    public void register(Context context, PushRegistration registration) {
    }

    /**
     * 反注册成功回调
     */
    public void unregister(Context context, PushRegistration registration) {
    }

    /** 透传消息到达 */
    public void onTextMessage(Context context, PushMessage message) {

    }

    /**
     * 通知栏消息被点击回调
     */
    public void onMessageClicked(Context context, PushMessage message) {

    }

    /** 其他情况 */
    public void other(Context context, String messageType, PushMessage message) {

    }

    /**
     * Runs instead of the messageType callbacks whenever errorCode or errorDesc is present;
     * failure.pushType copies the broadcast's pushType.
     */
    public void onFail(Context context, String messageType, PushError failure) {

    }

}

/*
 * Packs push registration and unregistration requests into broadcast Intents sent to the app's own
 * package. A single shared instance is created lazily through a holder class. registerWithType and
 * unregisterWithType fill the pushType and messageType extras: "3" registers and "4" unregisters.
 * sendPushIntent then sets the shared action, target package and flag before broadcasting.
 */
package com.qualerel.push.core;

import android.content.Context;
import android.content.Intent;

/**
 * 推送对外接口，通过广播Intent传递参数
 */
public class PushManager {

    /**
     * Holder idiom: the instance is built the first time getInstance touches this class, and class
     * initialization makes that thread-safe.
     */
    private static class InstanceHolder {
        private static final PushManager instance = new PushManager();
    }

    public static PushManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * A null context or intent turns the request into a silent no-op.
     */
    private void sendPushIntent(Context context, Intent intent) {
        if(context == null || intent == null){
            return;
        }
        intent.setAction("action.tc.push.init");
        // Restricting the broadcast to the app's own package keeps it inside this app.
        intent.setPackage(context.getPackageName());
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES); // 接收静止状态App的广播
        context.sendBroadcast(intent);
    }

    /**
     * 增加注册申请，不指定pushType
     */
    public void register(Context context){
        registerWithType(context, null);
    }

    /**
     * 增加注册申请
     */
    public void registerWithType(Context context, String pushType){
        Intent intent = new Intent();
        // A null pushType, as passed by register, is stored as a null extra.
        intent.putExtra("pushType", pushType);
        intent.putExtra("messageType", "3");
        sendPushIntent(context, intent);
    }

    /**
     * 增加反注册申请
     */
    public void unregisterWithType(Context context, String pushType){
        Intent intent = new Intent();
        intent.putExtra("pushType", pushType);
        intent.putExtra("messageType", "4");
        sendPushIntent(context, intent);
    }

}

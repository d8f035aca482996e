package com.qualerel.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.qualerel.push.xg.XgPushHelper;

/**
 * 接收PushManager的注册/反注册申请（action.tc.push.init），交给信鸽推送处理
 */
public class TCPushInitReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String messageType = intent.getStringExtra("messageType");
        if ("3".equals(messageType)) {
            new XgPushHelper().registerPush(context);
        } else if ("4".equals(messageType)) {
            new XgPushHelper().unregisterPush(context);
        }
    }
}

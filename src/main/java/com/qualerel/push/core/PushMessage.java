/*
 * Plain serializable holder for one push message: its type, body, and notification title and
 * description. TCPushBaseReceiver fills it from Intent extras.
 */
package com.qualerel.push.core;

import java.io.Serializable;

public class PushMessage implements Serializable{

    public String pushType;
    public String pushContent; // 消息内容体
    public String title; // 通知栏消息标题
    public String describeContent; // 通知栏消息内容描述
}

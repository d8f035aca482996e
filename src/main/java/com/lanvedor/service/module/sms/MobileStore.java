/*
 * Watches the device SMS provider for a limited time and pulls a verification code out of the
 * newest unread message from one sender. A caller sets senderNumber and the listener, then calls
 * startListening, which registers this observer and schedules a 100-second timeout. Each provider
 * change runs readInboxSms. The timeout posts message 256 to handler, which unregisters the
 * observer. One process-wide instance holds the application context, sender, listener and last
 * code.
 */
package com.lanvedor.service.module.sms;

import android.content.Context;
import android.content.CursorLoader;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.qualerel.utils.LogUtils;

import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 自动获取短信的实现类
 */
public class MobileStore extends ContentObserver {

    private static MobileStore instance = null;// 短信获取单例
    private String codePattern = "";

    public String senderNumber = "";
    private Context context = null;
    private SmsCodeListener listener;
    private String lastSmsCode;

    /**
     * 监听短信有效时间，到时取消
     */
    private Timer timer = new Timer();// 计时器
    private TimerTask timeoutTask = new SmsTimeoutTask();// 短信监听超时取消监听

    /**
     * Created once, using the application context of the first caller; the context argument of
     * later calls is ignored.
     */
    public static MobileStore getInstance(Context context) {
        if (instance == null) {
            instance = new MobileStore(context);
        }
        return instance;
    }

    private MobileStore(Context context) {
        // onChange is delivered through a Handler on the thread that creates the instance, so that
        // thread needs a Looper.
        super(new Handler());
        this.context = context.getApplicationContext();
    }

    /***
     * 从短信中解析出验证码
     *
     * @param content
     * @return
     */
    private String extractCode(String content) {
        String regex = codePattern;
        String code = null;
        if (!TextUtils.isEmpty(content)) {
            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(content);
            if (matcher.find()) {
                // Returns the whole first match of codePattern, not a capture group; null when
                // content is empty or nothing matches.
                code = matcher.group();
            }
        }
        return code;
    }

    /**
     * 注册ContentObserver
     */
    private void registerObserver() {
        // notifyForDescendants is true, so changes under child URIs such as individual messages
        // also trigger onChange.
        context.getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, this);
    }

    /**
     * 取消注册ContentObserver
     */
    private void unregisterObserver() {
        context.getContentResolver().unregisterContentObserver(this);
    }

    /**
     * 从短信数据库中读取短信
     */
    @SuppressWarnings("deprecation")
    private void readInboxSms() {
        Cursor cursor = null;
        if (senderNumber == null || "".equals(senderNumber)) {
            return;
        }

        try {
            // Selects unread messages from senderNumber, newest first; only the first row's body
            // is parsed.
            CursorLoader cursorLoader = new CursorLoader(context, Uri.parse("content://sms/inbox"),
                    new String[]{"", "address", "body", "read"}, "address=? and read=?",
                    new String[]{senderNumber, "0"}, "date desc");
            // Called directly, loadInBackground runs the query synchronously on the calling
            // thread, here the observer's handler thread.
            cursor = cursorLoader.loadInBackground();
            if (cursor != null) {
                cursor.moveToFirst();
                if (cursor.moveToFirst()) { // 读取第一条短信
                    String smsbody = cursor.getString(cursor.getColumnIndex("body"));
                    String code = extractCode(smsbody);
                    if (code != null) {
                        lastSmsCode = code;
                        if (listener != null) {// 回调验证码
                            // The listener may be called again with the same code on later changes
                            // while that message stays unread.
                            listener.onCodeReceived(lastSmsCode);
                        }
                    }
                }
            }
        } catch (Exception e) {
        } finally {
            // Any failure ends the read without a callback, and the cursor is closed either way.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 开始监听短信数据
     */
    public void startListening() {
        lastSmsCode = "";
        registerObserver();
        // register timeout function
        if (timeoutTask != null) {
            // Cancelling the previous task stops an earlier timeout from ending this new listening
            // session early.
            timeoutTask.cancel();
            LogUtils.log("AutoGetSMSContentManager", "");
        }
        timeoutTask = new SmsTimeoutTask();
        timer.schedule(timeoutTask, 100000L);
        LogUtils.log("AutoGetSMSContentManager", "");
    }

    /**
     * 设置短信过滤的发件人
     *
     * @param senderNumber 短信发件人
     */
    public void setSenderNumber(String senderNumber) {
        this.senderNumber = senderNumber;
    }

    /**
     * 设置验证码的回调
     *
     * @param listener 收到验证码时回调
     */
    public void setSmsCodeListener(SmsCodeListener listener) {
        this.listener = listener;
    }

    /**
     * 短信发送改变监听
     */
    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        readInboxSms();
    }

    /**
     * handler 取消监听短信消息 用timeoutTask 类包装 发送handler消息 接收到消息就取消短信息监听
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 256:
                    unregisterObserver();
                    LogUtils.log("AutoGetSMSContentManager", "");
                    break;
            }
        }
    };

    /**
     * 定时取消监听类
     */
    private class SmsTimeoutTask extends TimerTask {

        @Override
        public void run() {

            // The timer thread only posts message 256; the unregister itself runs on the thread of
            // handler.
            handler.obtainMessage(256).sendToTarget();
        }

    }
}

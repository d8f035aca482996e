package com.lanvedor.service.module.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.lanvedor.AppTestBase;
import com.lanvedor.LanveDorMainActivity;
import com.lanvedor.SplashActivity;
import com.lanvedor.service.module.webapp.WebViewActivity;
import com.lanvedor.service.module.webapp.core.bundle.WebViewBundle;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TCPushMessageReceiverTest extends AppTestBase {

    @Test
    public void pushMessageNotifiesAndItsTapOpensTheLinkedPage() {
        Application app = RuntimeEnvironment.getApplication();
        // A launch before this one, so the splash shows no first-run guide.
        Robolectric.buildActivity(SplashActivity.class).setup();

        app.sendBroadcast(push("1").putExtra("title", "行程提醒").putExtra("describeContent", "您的订单已出票")
                .putExtra("pushContent", "{\"type\":\"6\",\"sid\":\"tcbiz://web/hy?id=4004&route=index.html\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, shown.size());
        Notification notification = shown.get(0);
        assertEquals("行程提醒", shadowOf(notification).getContentTitle().toString());
        assertEquals("您的订单已出票", shadowOf(notification).getContentText().toString());

        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
        PushJson pushJson = (PushJson) tap.getSerializableExtra("xgPushJson");
        assertEquals("6", pushJson.sPushType);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, tap).setup().get();
        Map<String, Intent> started = new HashMap<>();
        for (Intent i; (i = shadowOf(splash).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null) {
                started.put(i.getComponent().getClassName(), i);
            }
        }
        assertTrue(started.containsKey(LanveDorMainActivity.class.getName()));
        Intent page = started.get(WebViewActivity.class.getName());
        assertEquals("4004", ((WebViewBundle) page.getSerializableExtra("webViewBundle")).projectId);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void startRegistersWithXgAndKeepsItsTokenAndAFailureShowsNothing() {
        Application app = RuntimeEnvironment.getApplication();
        // The start's registration request is still queued.
        String before = PushInfoControl.getInstance().getPushToken();
        app.sendBroadcast(push("1").putExtra("errorCode", "-502").putExtra("title", "x")
                .putExtra("pushContent", "{\"type\":\"6\",\"sid\":\"tcbiz://web/hy?id=4004\"}"));
        shadowOf(Looper.getMainLooper()).idle();

        String token = PushInfoControl.getInstance().getPushToken();
        assertNotEquals(before, token);
        assertTrue(token, token.matches("[0-9a-f]{40}"));
        assertEquals("4", PushInfoControl.getInstance().getPushType());
        assertTrue(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty());
    }

    /** What the push host broadcasts to the app. */
    private static Intent push(String messageType) {
        return new Intent("action.tc.push").setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra("messageType", messageType);
    }
}

package com.lanvedor.trip;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.widget.EditText;

import com.lanvedor.R;
import com.lanvedor.application.LanveDorApplication;
import com.qualerel.urlroute.Router;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class ImageTripActivityTest extends TripEditorTestBase {

    @Test
    public void savedItemGetsAnAlarmThatRemindsHalfAnHourBeforeItStarts() throws Exception {
        signIn("13700139051");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Router.fromUrl("tcbiz://schedule/addPictureText").open(host);
        ImageTripActivity editor = Robolectric.buildActivity(ImageTripActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        ((EditText) editor.findViewById(R.id.et_trip_content)).setText("明天上午10点拜访客户");
        shadowOf(editor).clickMenuItem(R.id.complete);
        waitFor(editor::isFinishing);

        // The app's alarm manager (taken at its start; one JVM runs an Application per test).
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(LanveDorApplication.alarmManager).getNextScheduledAlarm();
        assertEquals(at(1, 10).getTimeInMillis() - 30 * 60 * 1000, alarm.getTriggerAtMs());
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        Context app = RuntimeEnvironment.getApplication();
        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals("您在" + new SimpleDateFormat("M月d日 HH:mm", Locale.CHINA).format(at(1, 10).getTime())
                + "有一项待办行程：明天上午10点拜访客户，还有30分钟开始，请注意您的时间安排。", shown.extras.getString(Notification.EXTRA_TEXT));
    }
}

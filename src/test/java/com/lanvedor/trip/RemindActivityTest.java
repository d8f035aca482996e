package com.lanvedor.trip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvedor.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class RemindActivityTest extends TripEditorTestBase {

    private static List<String> rows(RemindActivity remind) {
        ViewGroup list = (ViewGroup) remind.findViewById(R.id.ll_remind);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_time)).getText().toString());
        }
        return out;
    }

    private static View row(RemindActivity remind, String label) {
        ViewGroup list = (ViewGroup) remind.findViewById(R.id.ll_remind);
        return list.getChildAt(rows(remind).indexOf(label));
    }

    @Test
    public void reminderPickedFromTheListIsSavedOnTheItem() {
        signIn("13900140201");
        String serialNo = addTask("开会", at(1, 10), null, 0, 0);
        QuickRecActivity rec = Robolectric.buildActivity(QuickRecActivity.class, remindFromList(stored(serialNo))).setup().get();
        ShadowActivity.IntentForResult started = startedFor(rec, RemindActivity.class);

        RemindActivity remind = Robolectric.buildActivity(RemindActivity.class, started.intent).setup().get();
        assertEquals(Arrays.asList(RemindActivity.NOT_ALL_DAY_ITEMS), rows(remind));
        row(remind, "提前15分钟").performClick();
        assertTrue(remind.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(remind).getResultCode());

        shadowOf(rec).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(remind).getResultIntent());
        waitFor(rec::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(rec).getResultCode());
        waitFor(() -> "提前15分钟".equals(stored(serialNo).notifyTimeDesc));
        Calendar remindAt = at(1, 10);
        remindAt.add(Calendar.MINUTE, -15);
        assertEquals(format(remindAt), stored(serialNo).notifyTime);
    }

    @Test
    public void expiredReminderIsRefusedAndAStartedItemTakesNone() throws InterruptedException {
        signIn("13900140202");
        Calendar start = Calendar.getInstance();
        start.add(Calendar.SECOND, 6);
        start.set(Calendar.MILLISECOND, 0);
        String serialNo = addTask("马上出发", start, null, 0, 0);
        QuickRecActivity rec = Robolectric.buildActivity(QuickRecActivity.class, remindFromList(stored(serialNo))).setup().get();
        ShadowActivity.IntentForResult started = startedFor(rec, RemindActivity.class);
        RemindActivity remind = Robolectric.buildActivity(RemindActivity.class, started.intent).setup().get();
        assertEquals(Arrays.asList("行程开始时"), rows(remind));

        while (!Calendar.getInstance().after(start)) {
            Thread.sleep(100);
        }
        row(remind, "行程开始时").performClick();
        assertEquals("该提醒时间已过期，请重新选择", dialogMessage());
        tapDialog(true);
        assertTrue(remind.isFinishing());
        assertEquals(RemindActivity.RESULT_REFRESH, shadowOf(remind).getResultCode());

        shadowOf(rec).receiveResult(started.intent, RemindActivity.RESULT_REFRESH, shadowOf(remind).getResultIntent());
        started = startedFor(rec, RemindActivity.class);
        RemindActivity again = Robolectric.buildActivity(RemindActivity.class, started.intent).setup().get();
        assertEquals("行程已开始，不支持设置提醒", dialogMessage());
        assertEquals(View.GONE, again.findViewById(R.id.ll_remind).getVisibility());
        tapDialog(true);
        assertTrue(again.isFinishing());

        shadowOf(rec).receiveResult(started.intent, Activity.RESULT_CANCELED, shadowOf(again).getResultIntent());
        assertTrue(rec.isFinishing());
        assertEquals("", stored(serialNo).notifyTime);
    }
}

package com.lanvedor.trip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.media.AudioRecord;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.iflytek.cloud.SpeechRecognizer;
import com.lanvedor.LanveDorMainActivity;
import com.lanvedor.R;
import com.lanvedor.application.LanveDorApplication;
import com.lanvedor.entity.obj.FileItemObj;
import com.lanvedor.entity.obj.JourneyItemObj;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

@Config(shadows = QuickRecActivityTest.DeviceAudioRecord.class)
public class QuickRecActivityTest extends TripEditorTestBase {

    /**
     * Robolectric's AudioRecord gives a minimum buffer that is not a whole number of stereo frames,
     * so the screen's microphone probe would throw; a device's is always whole frames.
     */
    @Implements(AudioRecord.class)
    public static class DeviceAudioRecord {
        @Implementation
        protected static int native_get_min_buff_size(int sampleRate, int channelCount, int audioFormat) {
            return channelCount * 2 * 1024;
        }
    }

    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void createsTaskWithParsedTimeAndVoiceNote() throws InterruptedException {
        signIn("13900140101");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        LanveDorMainActivity main = startMain().get();
        View create = main.findViewById(R.id.tv_create_trip);
        waitUntil(create::isShown);
        create.performClick();
        ShadowActivity.IntentForResult started = startedFor(main, QuickRecActivity.class);
        assertEquals(1003, started.requestCode);
        QuickRecActivity rec = Robolectric.buildActivity(QuickRecActivity.class, started.intent).setup().get();

        shadowOf(rec).clickMenuItem(R.id.complete);
        assertEquals("您尚未添加任何内容", ShadowToast.getTextOfLatestToast());
        assertFalse(rec.isFinishing());

        // Time parsing is on once the me tab has the server's "journey_voice_analysis" button.
        waitUntil(() -> LanveDorApplication.initialized);
        EditText content = (EditText) rec.findViewById(R.id.et_trip_content);
        content.requestFocus();
        content.setText("明天下午三点拜访客户");
        // What the screen does once the keyboard closes.
        rec.findViewById(R.id.all_day_switch).requestFocus();
        assertFalse(((Switch) rec.findViewById(R.id.all_day_switch)).isChecked());

        SpeechRecognizer.setSimulatedText("带上合同");
        View talk = rec.findViewById(R.id.ll_bottom);
        touch(talk, MotionEvent.ACTION_DOWN);
        // The recording is timed by the wall clock; under one second it is dropped as too short.
        Thread.sleep(1300);
        touch(talk, MotionEvent.ACTION_UP);
        assertEquals("带上合同", ((EditText) rec.findViewById(R.id.et_voice_content)).getText().toString());
        assertEquals("1''", ((TextView) rec.findViewById(R.id.tv_voice_time)).getText().toString());

        shadowOf(rec).clickMenuItem(R.id.complete);
        waitFor(rec::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(rec).getResultCode());
        String serialNo = shadowOf(rec).getResultIntent().getStringExtra("journeySerialNo");

        JourneyItemObj saved = stored(serialNo);
        assertEquals("明天下午三点拜访客户", saved.desc);
        Calendar start = at(1, 15);
        assertEquals(format(start), saved.startTime);
        start.add(Calendar.HOUR_OF_DAY, 1);
        start.set(Calendar.SECOND, 59);
        assertEquals(format(start), saved.endTime);
        assertEquals("0", saved.fullDayFlag);
        assertEquals(1, saved.files.size());
        FileItemObj voice = saved.files.get(0);
        assertEquals("1", voice.fileType);
        assertEquals("带上合同", voice.voiceDesc);
        assertEquals("1", voice.voiceSecond);
        assertTrue(voice.fileUrl.startsWith("http"));
    }

    @Test
    public void anAfternoonRangeWhoseEndNamesNoPartOfTheDayEndsThatAfternoon() {
        signIn("13900140103");
        startMain();
        waitUntil(() -> LanveDorApplication.initialized);
        QuickRecActivity rec = Robolectric.buildActivity(QuickRecActivity.class).setup().get();
        EditText content = (EditText) rec.findViewById(R.id.et_trip_content);
        content.requestFocus();
        content.setText("明天下午两点半到四点开会");
        rec.findViewById(R.id.all_day_switch).requestFocus();
        shadowOf(rec).clickMenuItem(R.id.complete);
        waitFor(rec::isFinishing);

        JourneyItemObj saved = stored(shadowOf(rec).getResultIntent().getStringExtra("journeySerialNo"));
        Calendar start = at(1, 14);
        start.add(Calendar.MINUTE, 30);
        assertEquals(format(start), saved.startTime);
        assertEquals(format(at(1, 16)).substring(0, 16), saved.endTime.substring(0, 16));
    }

    @Test
    public void editAsksBeforeLeavingWithChangesAndUpdates() {
        signIn("13900140102");
        String serialNo = addTask("见客户", at(1, 10), null, 0, 0);
        JourneyItemObj item = stored(serialNo);

        QuickRecActivity untouched = Robolectric.buildActivity(QuickRecActivity.class, listTap(item)).setup().get();
        assertEquals("见客户", ((EditText) untouched.findViewById(R.id.et_trip_content)).getText().toString());
        tapBack(untouched);
        assertNull(dialogMessage());
        assertTrue(untouched.isFinishing());

        QuickRecActivity discarded = Robolectric.buildActivity(QuickRecActivity.class, listTap(item)).setup().get();
        ((EditText) discarded.findViewById(R.id.et_trip_content)).setText("见客户 A");
        tapBack(discarded);
        assertEquals("修改后的信息需要保存吗？", dialogMessage());
        tapDialog(false);
        assertTrue(discarded.isFinishing());
        assertEquals("见客户", stored(serialNo).desc);

        QuickRecActivity saved = Robolectric.buildActivity(QuickRecActivity.class, listTap(item)).setup().get();
        ((EditText) saved.findViewById(R.id.et_trip_content)).setText("见客户 B");
        tapBack(saved);
        tapDialog(true);
        waitFor(saved::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(saved).getResultCode());
        assertEquals(serialNo, shadowOf(saved).getResultIntent().getStringExtra("journeySerialNo"));
        JourneyItemObj updated = stored(serialNo);
        assertEquals("见客户 B", updated.desc);
        assertEquals(format(at(1, 10)), updated.startTime);
    }
}

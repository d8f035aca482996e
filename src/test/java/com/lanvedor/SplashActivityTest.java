package com.lanvedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.lanvedor.service.module.push.PushJson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

public class SplashActivityTest extends AppTestBase {

    @Test
    public void guideOnFirstRunThenPushOfType6RoutesItsLinkAndOtherLaunchesCountDownToMain() {
        SplashActivity first = Robolectric.buildActivity(SplashActivity.class, fromPush(PushJson.PUSHURL)).setup().get();
        assertNull(nextScreen(first));
        first.findViewById(R.id.tv_guide_skip).performClick();
        assertEquals(LanveDorMainActivity.class.getName(), nextScreen(first).getComponent().getClassName());
        assertNull(nextScreen(first));

        SplashActivity pushed = Robolectric.buildActivity(SplashActivity.class, fromPush(PushJson.PUSHURL)).setup().get();
        Intent routed = nextScreen(pushed);
        assertEquals(LanveDorMainActivity.class.getName(), routed.getComponent().getClassName());
        assertEquals("calendar", routed.getStringExtra("tabType"));
        Intent main = nextScreen(pushed);
        assertEquals(LanveDorMainActivity.class.getName(), main.getComponent().getClassName());
        assertNull(main.getStringExtra("tabType"));
        assertTrue(pushed.isFinishing());

        // Other pushes, and a launch from the home screen, count down 4 s to the main screen.
        for (Intent launch : new Intent[]{fromPush(PushJson.PUSHSECENERY), new Intent()}) {
            SplashActivity later = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
            assertNull(nextScreen(later));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            assertEquals(LanveDorMainActivity.class.getName(), nextScreen(later).getComponent().getClassName());
        }
    }

    @Test
    public void backDuringTheCountdownStartsNothingLater() {
        // The first launch shows the guide; the next one counts down.
        Robolectric.buildActivity(SplashActivity.class).setup();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(nextScreen(splash.get()));
    }

    /** The launch a tapped notification makes: the push's JSON parsed as the notification bar does. */
    private static Intent fromPush(String type) {
        PushJson push = new PushJson("{\"type\":\"" + type + "\",\"sid\":\"tcbiz://home/gotoHome?tabType=calendar\"}");
        return new Intent().putExtra("xgPushJson", push);
    }

    /** The screen started last, passing over permission prompts. */
    private static Intent nextScreen(SplashActivity splash) {
        Intent next;
        do {
            next = shadowOf(splash).getNextStartedActivity();
        } while (next != null && next.getComponent() == null);
        return next;
    }
}

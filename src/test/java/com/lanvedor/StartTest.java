package com.lanvedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

public class StartTest extends AppTestBase {

    @Test
    public void firstRunGuideThenLaterRunCountdownOpensMain() {
        SplashActivity first = Robolectric.buildActivity(SplashActivity.class).setup().get();
        first.findViewById(R.id.tv_guide_skip).performClick();
        Intent next = shadowOf(first).getNextStartedActivity();
        assertEquals(LanveDorMainActivity.class.getName(), next.getComponent().getClassName());

        SplashActivity later = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        next = shadowOf(later).getNextStartedActivity();
        assertEquals(LanveDorMainActivity.class.getName(), next.getComponent().getClassName());

        ActivityController<LanveDorMainActivity> main = Robolectric.buildActivity(LanveDorMainActivity.class, next).setup();
        assertTrue(main.get().getSupportFragmentManager().getFragments().size() > 0);
    }
}

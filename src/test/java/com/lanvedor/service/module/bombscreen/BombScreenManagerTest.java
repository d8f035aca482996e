package com.lanvedor.service.module.bombscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.lanvedor.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class BombScreenManagerTest extends AppTestBase {

    @Test
    public void codeTheServerDoesNotKnowIsDroppedFromTheClipboard() {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();

        clipboard.setPrimaryClip(ClipData.newPlainText("", "看看这个 $TCNOSUCHID$ 吧"));
        backToForeground(screen);
        waitFor(() -> "".contentEquals(clipboard.getPrimaryClip().getItemAt(0).getText()));
        assertNull(shadowOf(screen.get()).getNextStartedActivity());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        clipboard.setPrimaryClip(ClipData.newPlainText("", "没有口令的文字"));
        backToForeground(screen);
        assertEquals("没有口令的文字", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** The user leaves the app and comes back to it. */
    private static void backToForeground(ActivityController<Activity> screen) {
        screen.pause().stop();
        screen.restart().start().resume();
    }
}

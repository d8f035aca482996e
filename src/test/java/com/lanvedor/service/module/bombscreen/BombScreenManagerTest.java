package com.lanvedor.service.module.bombscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.lanvedor.AppTestBase;
import com.lanvedor.R;
import com.lanvedor.me.LoginActivity;
import com.lanvedor.service.module.update.DialogQueue;
import com.lanvedor.trip.ImageTripActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import java.time.Duration;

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

    @Test
    public void knownCodeOpensTheAdOrTheProductCardWhoseTapFollowsItsJumpUrl() {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();

        clipboard.setPrimaryClip(ClipData.newPlainText("", "新功能 $TCNEWTRIPID$ 试试"));
        backToForeground(screen);
        ActivityController<BombScreenActivity> ad = Robolectric.buildActivity(BombScreenActivity.class, startedBombScreen()).setup();
        assertEquals("", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertNull(ad.get().findViewById(R.id.tv_home_recommend_title));
        ad.get().findViewById(R.id.iv_home_recommend_img).performClick();
        assertEquals(ImageTripActivity.class.getName(), shadowOf(ad.get()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ad.get().isFinishing());
        ad.pause().stop().destroy();

        clipboard.setPrimaryClip(ClipData.newPlainText("", "$TCVIPROOMOP$"));
        backToForeground(screen);
        BombScreenActivity card = Robolectric.buildActivity(BombScreenActivity.class, startedBombScreen()).setup().get();
        assertEquals("VIP贵宾厅", ((TextView) card.findViewById(R.id.tv_home_recommend_title)).getText().toString());
        assertEquals("¥1起", ((TextView) card.findViewById(R.id.tv_home_recommend_price)).getText().toString());
        card.findViewById(R.id.btn_home_recommend_jump).performClick();
        // The VIP room route asks a signed-out member to sign in first.
        assertEquals(LoginActivity.class.getName(), shadowOf(card).getNextStartedActivity().getComponent().getClassName());
        assertTrue(card.isFinishing());
    }

    @Test
    public void adQueuedBeforeTheUpgradeTipStillOpensWhenTheTipIsNotDue() {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();

        clipboard.setPrimaryClip(ClipData.newPlainText("", "$TCVIPROOMOP$"));
        backToForeground(screen);
        // As the main screen queues the upgrade tip, and the update manager releases it when the
        // tip was shown recently.
        DialogQueue.getInstance().enqueue("updateadv");
        DialogQueue.getInstance().markDismissed("updateadv");
        startedBombScreen();
    }

    /** The answer comes over the network, the ad's image through Picasso's delayed delivery. */
    private static Intent startedBombScreen() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return app.peekNextStartedActivity() != null;
        });
        Intent intent = app.getNextStartedActivity();
        assertEquals(BombScreenActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The user leaves the app and comes back to it. */
    private static void backToForeground(ActivityController<Activity> screen) {
        screen.pause().stop();
        screen.restart().resume();
    }
}

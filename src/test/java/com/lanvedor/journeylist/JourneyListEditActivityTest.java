package com.lanvedor.journeylist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.lanvedor.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class JourneyListEditActivityTest extends ChecklistTestBase {

    /** Taps a bottom action and returns the toast it ends with. */
    private static String tap(JourneyListEditActivity edit, int id) {
        int shown = ShadowToast.shownToastCount();
        edit.findViewById(id).performClick();
        waitFor(() -> ShadowToast.shownToastCount() > shown);
        settle();
        return ShadowToast.getTextOfLatestToast();
    }

    private static void select(RecyclerView rows, String desc) {
        row(rows, R.id.journey_list_item, desc).findViewById(R.id.cb_select).performClick();
    }

    @Test
    public void selectedItemsAreMarkedDoneAndUndoneAndDeleted() {
        signIn("13900140601");
        addItems("雨伞", "名片", "护照");
        JourneyListActivity list = openChecklist();
        shadowOf(list).clickMenuItem(1);
        ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(JourneyListEditActivity.class.getName(), started.intent.getComponent().getClassName());
        JourneyListEditActivity edit = Robolectric.buildActivity(JourneyListEditActivity.class, started.intent).setup().get();
        settle();
        RecyclerView rows = (RecyclerView) edit.findViewById(R.id.rv_journey_list);
        assertEquals(3, rows.getChildCount());

        assertEquals("您还没有选择清单", tap(edit, R.id.tv_mark_done));

        select(rows, "雨伞");
        assertEquals("编辑完成", tap(edit, R.id.tv_mark_done));
        assertEquals("1", stored("雨伞").finishFlag);

        select(rows, "雨伞");
        assertEquals("编辑完成", tap(edit, R.id.tv_mark_undo));
        assertEquals("0", stored("雨伞").finishFlag);

        select(rows, "名片");
        select(rows, "护照");
        assertEquals("删除成功", tap(edit, R.id.tv_delete));
        assertEquals(1, rows.getChildCount());
        assertEquals(1, storedItems().size());
        assertNull(stored("名片"));

        edit.findViewById(R.id.cb_select_all).performClick();
        assertEquals("删除成功", tap(edit, R.id.tv_delete));
        assertEquals(0, rows.getChildCount());
        assertTrue(storedItems().isEmpty());

        edit.onBackPressed();
        assertTrue(edit.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        shadowOf(list).receiveResult(started.intent, Activity.RESULT_OK, null);
        waitUntil(() -> "共0项，已完成0项".equals(count(list)));
    }
}

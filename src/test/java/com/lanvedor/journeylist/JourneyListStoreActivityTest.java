package com.lanvedor.journeylist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvedor.R;
import com.lanvedor.entity.obj.JourneyListItemObj;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class JourneyListStoreActivityTest extends ChecklistTestBase {

    @Test
    public void itemsPickedFromTheLibraryJoinTheList() {
        signIn("13900140501");
        JourneyListActivity list = openChecklist();
        list.findViewById(R.id.tv_select_from_lib).performClick();
        ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(JourneyListStoreActivity.class.getName(), started.intent.getComponent().getClassName());

        JourneyListStoreActivity store = Robolectric.buildActivity(JourneyListStoreActivity.class, started.intent).setup().get();
        RecyclerView categories = (RecyclerView) store.findViewById(R.id.rv_journey_store_list);
        waitUntil(() -> categories.getChildCount() == 3);
        View papers = row(categories, R.id.tv_category_desc, "证件");
        papers.findViewById(R.id.rl_head).performClick();
        ViewGroup items = (ViewGroup) papers.findViewById(R.id.ll_list_category_container);
        assertEquals(View.VISIBLE, items.getVisibility());
        for (int i = 0; i < items.getChildCount(); i++) {
            String desc = ((TextView) items.getChildAt(i).findViewById(R.id.tv_item_desc)).getText().toString();
            if (desc.equals("身份证") || desc.equals("护照")) {
                items.getChildAt(i).performClick();
            }
        }

        shadowOf(store).clickMenuItem(R.id.complete);
        waitFor(store::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(store).getResultCode());
        List<String> stored = new ArrayList<>();
        for (JourneyListItemObj item : storedItems()) {
            stored.add(item.listItemDesc);
        }
        assertEquals(Arrays.asList("身份证", "护照"), stored);

        shadowOf(list).receiveResult(started.intent, Activity.RESULT_OK, null);
        waitUntil(() -> "共2项，已完成0项".equals(count(list)));
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.rv_journey_list);
        assertEquals(2, rows.getAdapter().getItemCount());
        assertTrue(rows.isShown());
    }
}

package com.lanvedor.journeylist;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.lanvedor.LanveDorMainActivity;
import com.lanvedor.R;
import com.lanvedor.entity.obj.JourneyListItemObj;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.List;

public class JourneyListActivityTest extends ChecklistTestBase {

    @Test
    public void drawerOpensTheListWhereRowsAreAddedTickedAndHidden() {
        signIn("13900140401");
        LanveDorMainActivity main = startMain().get();
        main.findViewById(R.id.tv_line_list).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        while (!JourneyListActivity.class.getName().equals(opened.getComponent().getClassName())) {
            opened = shadowOf(main).getNextStartedActivity();
        }
        JourneyListActivity list = open(opened);
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.rv_journey_list);
        assertEquals(View.GONE, rows.getVisibility());
        assertEquals(View.VISIBLE, list.findViewById(R.id.err_layout).getVisibility());
        assertEquals("共0项，已完成0项", count(list));

        list.findViewById(R.id.tv_add_journey_list).performClick();
        settle();
        EditText typed = (EditText) rows.getChildAt(0).findViewById(R.id.journey_list_item);
        typed.setText("充电宝");
        typed.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitFor(() -> stored("充电宝") != null);
        assertEquals("0", stored("充电宝").finishFlag);
        assertEquals("共1项，已完成0项", count(list));
        // The tick is sent as an update once the add's answer has given the row its serial number.
        waitFor(() -> serialNo(list) != null);

        row(rows, R.id.journey_list_item, "充电宝").findViewById(R.id.cb_select).performClick();
        waitFor(() -> "1".equals(stored("充电宝").finishFlag));
        assertEquals("共1项，已完成1项", count(list));

        list.findViewById(R.id.switch_hide_done_list).performClick();
        settle();
        assertEquals(0, rows.getAdapter().getItemCount());
        assertEquals("共1项，已完成1项", count(list));
    }

    private static String serialNo(JourneyListActivity list) {
        try {
            Field items = JourneyListActivity.class.getDeclaredField("items");
            items.setAccessible(true);
            return ((List<JourneyListItemObj>) items.get(list)).get(0).listItemSerialNo;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}

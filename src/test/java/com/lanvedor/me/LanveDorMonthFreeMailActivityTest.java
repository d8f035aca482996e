package com.lanvedor.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.ImageButton;

import com.lanvedor.LanveDorMainActivity;
import com.lanvedor.R;
import com.lanvedor.trip.TripFragment;

import org.junit.Test;

public class LanveDorMonthFreeMailActivityTest extends MeTestBase {

    @Test
    public void privilegeTileOpensTheInfoPageWhoseBackArrowClosesIt() {
        signIn("13700137401");
        LanveDorMainActivity main = startMain();
        ViewGroup privileges = (ViewGroup) fragment(main, TripFragment.class).getView().findViewById(R.id.ll_privilege);
        waitUntil(() -> privileges.getChildCount() == 2);
        privileges.getChildAt(0).performClick();
        LanveDorMonthFreeMailActivity page = next(main, LanveDorMonthFreeMailActivity.class);
        assertEquals("月月免邮", text(page.getWindow().getDecorView(), R.id.toolbar_title));

        ViewGroup toolbar = (ViewGroup) page.findViewById(R.id.my_toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(page.isFinishing());
    }
}

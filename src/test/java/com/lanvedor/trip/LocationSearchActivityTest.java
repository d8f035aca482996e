package com.lanvedor.trip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvedor.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.atomic.AtomicInteger;

public class LocationSearchActivityTest extends TripEditorTestBase {

    @Test
    public void placeOfATaskShowsOnItsMapAndNavigates() {
        signIn("13900140301");
        String serialNo = addTask("去机场", at(1, 8), "首都机场T3", 40.08, 116.59);
        QuickRecActivity rec = Robolectric.buildActivity(QuickRecActivity.class, listTap(stored(serialNo))).setup().get();
        assertEquals("首都机场T3", ((TextView) rec.findViewById(R.id.tv_location_title)).getText().toString());

        rec.findViewById(R.id.rl_location_info).performClick();
        ShadowActivity.IntentForResult started = startedFor(rec, LocationSearchActivity.class);
        assertEquals(1004, started.requestCode);
        LocationSearchActivity place = Robolectric.buildActivity(LocationSearchActivity.class, started.intent).setup().get();
        assertEquals(View.VISIBLE, place.findViewById(R.id.rl_map).getVisibility());
        assertEquals("首都机场T3", ((TextView) place.findViewById(R.id.tv_location_name_disable)).getText().toString());

        place.findViewById(R.id.tv_navigation).performClick();
        Intent navigate = shadowOf(place).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, navigate.getAction());
        String geo = navigate.getData().toString();
        assertTrue(geo, geo.startsWith("geo:") && geo.endsWith("?q=首都机场T3"));
        String[] latLon = geo.substring(4, geo.indexOf('?')).split(",");
        assertEquals(40.08, Double.parseDouble(latLon[0]), 0.05);
        assertEquals(116.59, Double.parseDouble(latLon[1]), 0.05);
    }

    /** AMap's input tips need its servers: unreachable here, the served jar answers 1804. */
    @Test
    public void keywordAsksAMapAndAFailedAnswerOffersNothing() {
        signIn("13900140302");
        QuickRecActivity rec = Robolectric.buildActivity(QuickRecActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), QuickRecActivity.class)).setup().get();
        rec.findViewById(R.id.rl_get_location).performClick();
        ShadowActivity.IntentForResult started = startedFor(rec, LocationSearchActivity.class);
        assertEquals(1004, started.requestCode);
        LocationSearchActivity search = Robolectric.buildActivity(LocationSearchActivity.class, started.intent).setup().get();
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_search).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.rl_map).getVisibility());

        RecyclerView tips = (RecyclerView) search.findViewById(R.id.rv_location_result);
        AtomicInteger answers = new AtomicInteger();
        tips.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                answers.incrementAndGet();
            }
        });
        ((EditText) search.findViewById(R.id.et_location_name)).setText("首都机场");
        waitFor(() -> answers.get() > 0);
        assertEquals(0, tips.getAdapter().getItemCount());

        search.findViewById(R.id.tv_cancel).performClick();
        assertTrue(search.isFinishing());
    }
}

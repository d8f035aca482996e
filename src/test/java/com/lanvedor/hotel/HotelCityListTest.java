package com.lanvedor.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.mytcjson.JsonObject;
import com.lanvedor.AppTestBase;
import com.lanvedor.R;
import com.lanvedor.hotel.cityselect.HotelCityListActivity;
import com.lanvedor.module.H5Page;
import com.lanvedor.service.module.webapp.core.plugin.map.SelectHotelCityImpl;
import com.lanvedor.service.module.webapp.core.utils.jsbridge.JsInterfaceType;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class HotelCityListTest extends AppTestBase {

    private static final String CALL = "{\"CBPluginName\":\"map\",\"CBTagName\":\"city\",\"param\":{\"cityName\":\"北京\"}}";

    @Test
    public void hotCityFromTheServerGoesBackToThePage() throws Exception {
        H5Page page = H5Page.open(server.baseUrl() + "/static/page.png");
        Intent intent = page.call(JsInterfaceType._js_map, SelectHotelCityImpl::new, "select_hotel_city", CALL);
        assertEquals(HotelCityListActivity.class.getName(), intent.getComponent().getClassName());

        HotelCityListActivity picker = Robolectric.buildActivity(HotelCityListActivity.class, intent).setup().get();
        View[] row = new View[1];
        waitFor(() -> (row[0] = H5Page.findRow((ListView) picker.findViewById(R.id.listview), "厦门")) != null);
        row[0].performClick();

        JsonObject city = page.answer(picker);
        assertEquals("厦门", city.get("hCCIName").getAsString());
        assertEquals("61", city.get("hCCICheckCityId").getAsString());
    }

    @Test
    public void keywordSearchWithoutMatchShowsEmptyStateAndAHitGoesBackAsSearch() throws Exception {
        H5Page page = H5Page.open(server.baseUrl() + "/static/page.png");
        ActivityController<HotelCityListActivity> controller = Robolectric.buildActivity(HotelCityListActivity.class,
                page.call(JsInterfaceType._js_map, SelectHotelCityImpl::new, "select_hotel_city", CALL));
        HotelCityListActivity picker = controller.get();
        // The hot-city and city-list loads each rebuild the list, and each rebuild empties the search box.
        int[] lists = {0};
        picker.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
                lists[0]++;
            }
        }, false);
        controller.setup();
        waitFor(() -> lists[0] == 2);
        EditText query = (EditText) picker.findViewById(R.id.et_query);
        ListView results = (ListView) picker.findViewById(R.id.lv_search_list);

        query.setText("zzz");
        waitFor(() -> results.getHeaderViewsCount() == 1);
        assertEquals(View.VISIBLE, results.getVisibility());
        assertEquals(1, results.getAdapter().getCount());
        results.performItemClick(null, 0, 0);
        assertFalse(picker.isFinishing());

        query.setText("厦门");
        waitFor(() -> results.getHeaderViewsCount() == 0);
        assertEquals(1, results.getAdapter().getCount());
        results.performItemClick(null, 0, 0);

        JsonObject search = page.answer(picker);
        assertEquals("厦门", search.get("cityName").getAsString());
        assertEquals("61", search.get("cityId").getAsString());
    }
}

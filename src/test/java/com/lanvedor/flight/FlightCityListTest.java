package com.lanvedor.flight;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.mytcjson.JsonObject;
import com.lanvedor.AppTestBase;
import com.lanvedor.R;
import com.lanvedor.flight.citylist.FlightCityListActivity;
import com.lanvedor.module.H5Page;
import com.lanvedor.service.module.webapp.core.plugin.map.SelectFlightCityImpl;
import com.lanvedor.service.module.webapp.core.utils.jsbridge.JsInterfaceType;

import org.junit.Test;
import org.robolectric.Robolectric;

public class FlightCityListTest extends AppTestBase {

    private static final String CALL = "{\"CBPluginName\":\"map\",\"CBTagName\":\"city\",\"param\":{\"title\":\"出发城市\"}}";

    @Test
    public void cityPickedFromTheServerListGoesBackToThePage() throws Exception {
        H5Page page = H5Page.open(server.baseUrl() + "/static/page.png");
        Intent intent = page.call(JsInterfaceType._js_map, SelectFlightCityImpl::new, "select_flight_city", CALL);
        assertEquals(FlightCityListActivity.class.getName(), intent.getComponent().getClassName());

        FlightCityListActivity picker = Robolectric.buildActivity(FlightCityListActivity.class, intent).setup().get();
        View[] row = new View[1];
        waitFor(() -> (row[0] = H5Page.findRow((ListView) picker.findViewById(R.id.listview), "南京")) != null);
        row[0].performClick();

        JsonObject city = page.answer(picker);
        assertEquals("南京", city.get("cityName").getAsString());
        assertEquals("NKG", city.get("code").getAsString());
    }

    @Test
    public void searchWithoutMatchShowsEmptyStateAndAHitGoesBackAsSearch() throws Exception {
        H5Page page = H5Page.open(server.baseUrl() + "/static/page.png");
        FlightCityListActivity picker = Robolectric.buildActivity(FlightCityListActivity.class,
                page.call(JsInterfaceType._js_map, SelectFlightCityImpl::new, "select_flight_city", CALL)).setup().get();
        EditText query = (EditText) picker.findViewById(R.id.et_query);
        ListView results = (ListView) picker.findViewById(R.id.lv_nearcity_list);

        query.setText("zzz");
        waitFor(() -> results.getHeaderViewsCount() == 1);
        assertEquals(View.VISIBLE, results.getVisibility());
        assertEquals(1, results.getAdapter().getCount());

        query.setText("上海");
        waitFor(() -> results.getHeaderViewsCount() == 0 && results.getAdapter().getCount() > 0);
        H5Page.row(results, "上海").performClick();

        JsonObject search = page.answer(picker);
        assertEquals("上海", search.get("cityName").getAsString());
        assertEquals("SHA", search.get("code").getAsString());
    }

    @Test
    public void rightTabOpensTheInternationalListAndItsCityGoesBack() throws Exception {
        H5Page page = H5Page.open(server.baseUrl() + "/static/page.png");
        FlightCityListActivity picker = Robolectric.buildActivity(FlightCityListActivity.class, page.call(JsInterfaceType._js_map,
                SelectFlightCityImpl::new, "select_flight_city",
                "{\"CBPluginName\":\"map\",\"CBTagName\":\"city\",\"param\":{\"title\":\"到达城市\",\"tabType\":\"right\"}}")).setup().get();
        View[] row = new View[1];
        waitFor(() -> (row[0] = H5Page.findRow((ListView) picker.findViewById(R.id.listview), "东京")) != null);
        row[0].performClick();

        JsonObject city = page.answer(picker);
        assertEquals("东京", city.get("cityName").getAsString());
        assertEquals("NRT", city.get("code").getAsString());
    }
}

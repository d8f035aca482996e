package com.lanvedor.train;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.mytcjson.JsonObject;
import com.lanvedor.AppTestBase;
import com.lanvedor.R;
import com.lanvedor.module.H5Page;
import com.lanvedor.service.module.webapp.core.plugin.map.SelectTrainCityImpl;
import com.lanvedor.service.module.webapp.core.utils.jsbridge.JsInterfaceType;
import com.lanvedor.train.cityselectbusiness.TrainCityListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class TrainCityListTest extends AppTestBase {

    private static final String CALL = "{\"CBPluginName\":\"project\",\"CBTagName\":\"station\",\"param\":{\"cityName\":\"北京南\"}}";

    @Test
    public void stationPickedFromTheServerListGoesBackToThePage() throws Exception {
        H5Page page = H5Page.open(server.baseUrl() + "/static/page.png");
        Intent intent = page.call(JsInterfaceType._js_project, SelectTrainCityImpl::new, "select_train_city", CALL);
        assertEquals(TrainCityListActivity.class.getName(), intent.getComponent().getClassName());

        TrainCityListActivity picker = Robolectric.buildActivity(TrainCityListActivity.class, intent).setup().get();
        View[] row = new View[1];
        waitFor(() -> (row[0] = H5Page.findRow((ListView) picker.findViewById(R.id.listview), "西安北")) != null);
        row[0].performClick();

        JsonObject station = page.answer(picker);
        assertEquals("西安北", station.get("cName").getAsString());
        assertEquals("EAY", station.get("cPY").getAsString());
        assertEquals("西安", station.get("cityName").getAsString());
    }

    @Test
    public void searchWithoutMatchShowsEmptyStateAndAHitGoesBack() throws Exception {
        H5Page page = H5Page.open(server.baseUrl() + "/static/page.png");
        TrainCityListActivity picker = Robolectric.buildActivity(TrainCityListActivity.class,
                page.call(JsInterfaceType._js_project, SelectTrainCityImpl::new, "select_train_city", CALL)).setup().get();
        EditText query = (EditText) picker.findViewById(R.id.et_query);
        ListView results = (ListView) picker.findViewById(R.id.lv_nearcity_list);

        query.setText("zzz");
        waitFor(() -> results.getHeaderViewsCount() == 1);
        assertEquals(View.VISIBLE, results.getVisibility());
        assertEquals(1, results.getAdapter().getCount());
        results.performItemClick(null, 0, 0);
        assertFalse(picker.isFinishing());

        query.setText("虹桥");
        waitFor(() -> results.getHeaderViewsCount() == 0);
        assertEquals(1, results.getAdapter().getCount());
        results.performItemClick(null, 0, 0);

        JsonObject station = page.answer(picker);
        assertEquals("上海虹桥", station.get("cName").getAsString());
        assertEquals("AOH", station.get("cPY").getAsString());
    }
}

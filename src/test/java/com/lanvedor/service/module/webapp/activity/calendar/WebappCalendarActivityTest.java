package com.lanvedor.service.module.webapp.activity.calendar;

import static com.lanvedor.service.module.calendar.CalendarCells.cell;
import static com.lanvedor.service.module.calendar.CalendarCells.day;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.mytcjson.JsonObject;
import com.lanvedor.AppTestBase;
import com.lanvedor.R;
import com.lanvedor.module.H5Page;
import com.lanvedor.service.module.calendar.view.CalendarPickerView;
import com.lanvedor.service.module.webapp.core.utils.jsbridge.JsInterfaceType;
import com.lanvedor.service.module.webapp.plugin.datetime.PickCommonCalendarPlugin;

import org.junit.Test;
import org.robolectric.Robolectric;

public class WebappCalendarActivityTest extends AppTestBase {

    @Test
    public void dayPickedGoesBackToThePageAndAPastDayIsRefused() throws Exception {
        H5Page page = H5Page.open(server.baseUrl() + "/static/page.png");
        String call = "{\"CBPluginName\":\"datetime\",\"CBTagName\":\"date\",\"param\":{\"startDate\":\"" + day(-5)
                + "\",\"endDate\":\"" + day(30) + "\",\"selectedStartDate\":\"" + day(2) + "\",\"selectedEndDate\":\"" + day(2) + "\"}}";
        Intent intent = page.call(JsInterfaceType._js_datetime, PickCommonCalendarPlugin::new, "pick_common_calendar", call);
        assertEquals(WebappCalendarActivity.class.getName(), intent.getComponent().getClassName());
        WebappCalendarActivity picker = Robolectric.buildActivity(WebappCalendarActivity.class, intent).setup().get();
        CalendarPickerView days = (CalendarPickerView) picker.findViewById(R.id.calendar_view);

        cell(days, day(-1)).performClick();
        assertFalse(picker.isFinishing());

        // A day that can be picked is drawn active.
        assertTrue(cell(days, day(5)).isEnabled());
        cell(days, day(5)).performClick();
        JsonObject picked = page.answer(picker);
        assertEquals(day(5), picked.get("selectedStartDate").getAsString());
    }
}

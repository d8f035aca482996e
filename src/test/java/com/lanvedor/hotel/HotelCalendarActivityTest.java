package com.lanvedor.hotel;

import static com.lanvedor.service.module.calendar.CalendarCells.cell;
import static com.lanvedor.service.module.calendar.CalendarCells.day;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.google.mytcjson.JsonObject;
import com.lanvedor.AppTestBase;
import com.lanvedor.R;
import com.lanvedor.hotel.calendar.HotelCalendarActivity;
import com.lanvedor.module.H5Page;
import com.lanvedor.service.module.calendar.view.CalendarPickerView;
import com.lanvedor.service.module.webapp.core.utils.jsbridge.JsInterfaceType;
import com.lanvedor.service.module.webapp.plugin.datetime.PickCommonCalendarPlugin;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Locale;

public class HotelCalendarActivityTest extends AppTestBase {

    @Test
    public void stayPickedGoesBackToThePageAndPastOrEarlierDaysDoNotEndIt() throws Exception {
        H5Page page = H5Page.open(server.baseUrl() + "/static/page.png");
        String call = "{\"CBPluginName\":\"datetime\",\"CBTagName\":\"stay\",\"param\":{\"startDate\":\"" + day(-5)
                + "\",\"endDate\":\"" + day(30) + "\",\"selectedStartDate\":\"" + day(1) + "\",\"selectedEndDate\":\"" + day(2) + "\"}}";
        Intent intent = page.call(JsInterfaceType._js_datetime, PickCommonCalendarPlugin::new, "pick_common_calendar", call);
        assertEquals(HotelCalendarActivity.class.getName(), intent.getComponent().getClassName());
        HotelCalendarActivity picker = Robolectric.buildActivity(HotelCalendarActivity.class, intent).setup().get();
        CalendarPickerView days = (CalendarPickerView) picker.findViewById(R.id.calendar_view);

        cell(days, day(-1)).performClick();
        cell(days, day(6)).performClick();
        cell(days, day(4)).performClick();
        assertFalse(picker.isFinishing());

        cell(days, day(7)).performClick();
        JsonObject stay = page.answer(picker);
        assertEquals(day(4), stay.get("selectedStartDate").getAsString());
        assertEquals(day(7), stay.get("selectedEndDate").getAsString());
    }

    @Test
    public void monthStartingOnASundayKeepsItsFirstDayWhereWeeksStartOnMonday() throws Exception {
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            H5Page page = H5Page.open(server.baseUrl() + "/static/page.png");
            String call = "{\"CBPluginName\":\"datetime\",\"CBTagName\":\"stay\",\"param\":{\"startDate\":\"2027-08-01\",\"endDate\":\"2027-08-31\"}}";
            HotelCalendarActivity picker = Robolectric.buildActivity(HotelCalendarActivity.class,
                    page.call(JsInterfaceType._js_datetime, PickCommonCalendarPlugin::new, "pick_common_calendar", call)).setup().get();
            View first = cell((CalendarPickerView) picker.findViewById(R.id.calendar_view), "2027-08-01");
            assertEquals(0, ((ViewGroup) first.getParent()).indexOfChild(first));
        } finally {
            Locale.setDefault(locale);
        }
    }
}

package com.lanvedor.service.module.journey.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvedor.AppTestBase;
import com.lanvedor.R;
import com.lanvedor.service.module.journey.entity.obj.ExtendFlightObject;
import com.lanvedor.service.module.journey.entity.obj.OrderCard;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.HashMap;

public class FlightJourneyDetailActivityTest extends AppTestBase {

    @Test
    public void flightCardShowsWithWeatherAndNavigatesToTheAirport() {
        OrderCard card = new OrderCard();
        card.destCityId = "321";
        card.destCityName = "上海";
        ExtendFlightObject flight = new ExtendFlightObject();
        flight.flightCompanyName = "中国国际航空";
        flight.flightNo = "CA1501";
        flight.depCityName = "北京";
        flight.arrCityName = "上海";
        flight.depAirPort = "首都国际机场T3";
        flight.arrAirPort = "虹桥国际机场T2";
        flight.flightStatus = "计划";
        card.serializableData = flight;
        HashMap<String, String> navigation = new HashMap<>();
        navigation.put("buttonType", "navigation");
        navigation.put("text", "虹桥国际机场T2");
        navigation.put("bLat", "31.1979");
        navigation.put("bLon", "121.3363");
        card.buttonList.add(navigation);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FlightJourneyDetailActivity.startActivityForResult(host, card);
        FlightJourneyDetailActivity detail = Robolectric.buildActivity(FlightJourneyDetailActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals("中国国际航空CA1501", text(detail, R.id.tv_title));
        assertEquals("北京", text(detail, R.id.tv_start_city));
        assertEquals("虹桥国际机场T2", text(detail, R.id.tv_end_airport));

        LinearLayout weather = (LinearLayout) detail.findViewById(R.id.ll_weather_list);
        waitFor(() -> weather.getChildCount() > 0);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.layout_weather).getVisibility());
        assertEquals("上海", text(detail, R.id.tv_weather_title));
        assertEquals(3, weather.getChildCount());

        View location = detail.findViewById(R.id.view_location);
        assertEquals("虹桥国际机场T2", ((TextView) location.findViewById(R.id.tv_address)).getText().toString());
        location.performClick();
        Intent geo = shadowOf(detail).getNextStartedActivity();
        assertEquals("geo", geo.getData().getScheme());
        assertTrue(geo.getData().toString(), geo.getData().toString().endsWith("?q=虹桥国际机场T2"));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}

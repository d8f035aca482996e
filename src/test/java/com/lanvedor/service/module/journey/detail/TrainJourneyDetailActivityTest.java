package com.lanvedor.service.module.journey.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvedor.AppTestBase;
import com.lanvedor.R;
import com.lanvedor.service.module.journey.entity.obj.ExtendTrainObject;
import com.lanvedor.service.module.journey.entity.obj.OrderCard;
import com.lanvedor.service.module.journey.entity.obj.TrainPassengerListObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.HashMap;

public class TrainJourneyDetailActivityTest extends AppTestBase {

    @Test
    public void trainCardShowsTheTrainAndItsPassengersAndNavigatesToTheStation() {
        OrderCard card = new OrderCard();
        card.destCityId = "321";
        card.destCityName = "上海";
        ExtendTrainObject train = new ExtendTrainObject();
        train.trainNo = "G1";
        train.depStation = "北京南";
        train.arrStation = "上海虹桥";
        train.ticketEntrance = "检票口A1";
        TrainPassengerListObject passenger = new TrainPassengerListObject();
        passenger.passengerName = "张三";
        passenger.seatClassName = "二等座";
        passenger.seatNo = "05车12A";
        train.passengerList.add(passenger);
        card.serializableData = train;
        HashMap<String, String> navigation = new HashMap<>();
        navigation.put("buttonType", "navigation");
        navigation.put("text", "北京南站");
        navigation.put("bLat", "39.8652");
        navigation.put("bLon", "116.3786");
        card.buttonList.add(navigation);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TrainJourneyDetailActivity.startActivityForResult(host, card);
        TrainJourneyDetailActivity detail = Robolectric.buildActivity(TrainJourneyDetailActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals("车次G1", text(detail, R.id.tv_title));
        assertEquals("北京南", text(detail, R.id.tv_start_station));
        assertEquals("检票口A1", text(detail, R.id.tv_ticket_entrance));
        ViewGroup passengers = (ViewGroup) detail.findViewById(R.id.lv_passenger);
        assertEquals(1, passengers.getChildCount());
        assertEquals("张三", ((TextView) passengers.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());

        detail.findViewById(R.id.view_location).performClick();
        Uri geo = shadowOf(detail).getNextStartedActivity().getData();
        assertTrue(geo.toString(), geo.toString().startsWith("geo:") && geo.toString().endsWith("?q=北京南站"));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}

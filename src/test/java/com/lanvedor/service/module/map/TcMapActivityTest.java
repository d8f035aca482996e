package com.lanvedor.service.module.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvedor.AppTestBase;
import com.lanvedor.R;
import com.lanvedor.entity.obj.JourneyItemObj;
import com.lanvedor.module.location.IDebugEngine;
import com.lanvedor.module.location.LocationClient;
import com.lanvedor.util.TripUtils;
import com.qualerel.location.CoordType;
import com.qualerel.location.LocationEngine;
import com.qualerel.location.LocationInfo;
import com.qualerel.location.LocationType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class TcMapActivityTest extends AppTestBase {

    /** The device's position (People's Square, Shanghai), through the app's own mock-location hook. */
    @Before
    public void placeDevice() {
        LocationClient.getDefault().setDebugEngine(new IDebugEngine() {
            private LocationEngine.LocationListener listener;

            @Override
            public void registerListener(LocationEngine.LocationListener listener) {
                this.listener = listener;
            }

            @Override
            public void startLocation() {
                listener.onReceiveLocation(new LocationInfo().setLocationType(LocationType.GPS).setCoordType(CoordType.WGS84)
                        .setLatitude(31.2304).setLongitude(121.4737).setGpsLatitude(31.2304).setGpsLongitude(121.4737)
                        .setCountry("中国").setCity("上海市"));
            }
        });
        LocationClient.getDefault().setDebugEnabled(true);
    }

    @After
    public void releaseDevice() {
        LocationClient.getDefault().setDebugEnabled(false);
    }

    @Test
    public void hotelMapLocatesAndHandsTheHotelToAMapApp() throws InterruptedException {
        TcMapActivity map = openHotelMap();
        assertEquals("酒店地图", ((TextView) map.findViewById(R.id.toolbar_title)).getText().toString());
        ViewGroup pop = popView(map);
        assertEquals("锦江饭店（南楼）", ((TextView) pop.findViewById(R.id.tv_pop_name)).getText().toString());
        assertEquals("茂名南路59号", ((TextView) pop.findViewById(R.id.tv_pop_address)).getText().toString());

        locate(map);
        pop.performClick();
        Intent geo = shadowOf(map).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, geo.getAction());
        Uri uri = geo.getData();
        assertEquals("geo", uri.getScheme());
        assertTrue(uri.toString(), uri.toString().endsWith("?q=锦江饭店 南楼"));
        String[] latLon = uri.getSchemeSpecificPart().split("\\?")[0].split(",");
        assertEquals(31.218, Double.parseDouble(latLon[0]), 0.02);
        assertEquals(121.465, Double.parseDouble(latLon[1]), 0.02);
    }

    @Test
    public void withoutAMapAppTheRouteIsPlannedInTheAppAndItsStepsListed() throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        TcMapActivity map = openHotelMap();
        assertFalse(routeItem(shadowOf(map).getOptionsMenu()).isVisible());

        locate(map);
        popView(map).performClick();
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        ListView modes = choice.getListView();
        modes.performItemClick(modes.getAdapter().getView(0, null, modes), 0, 0);
        waitFor(() -> routeItem(shadowOf(map).getOptionsMenu()).isVisible());
        assertEquals("驾车", ((TextView) map.findViewById(R.id.toolbar_title)).getText().toString());

        clickRouteButton(shadowOf(map).getOptionsMenu());
        Intent steps = shadowOf(map).getNextStartedActivity();
        assertEquals(LookRouteActivity.class.getName(), steps.getComponent().getClassName());
        LookRouteActivity look = Robolectric.buildActivity(LookRouteActivity.class, steps).setup().get();
        assertEquals("查看驾车路线", ((TextView) look.findViewById(R.id.toolbar_title)).getText().toString());
        assertTrue(((ListView) look.findViewById(R.id.look_route_listview)).getAdapter().getCount() > 0);
    }

    /** As the hotel card of the trip list opens it (TripUtils.openHotelMap). */
    private static TcMapActivity openHotelMap() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        JourneyItemObj item = new JourneyItemObj();
        item.desc = "锦江饭店（南楼）";
        item.simpleResultHotel.hotelAddress = "茂名南路59号";
        JourneyItemObj.ResourceGPSInfoObj gps = new JourneyItemObj.ResourceGPSInfoObj();
        gps.type = "1";
        gps.lat = "31.2180";
        gps.lon = "121.4650";
        item.simpleResultHotel.resourceGPSInfos.add(gps);
        TripUtils.openHotelMap(host, item);
        return Robolectric.buildActivity(TcMapActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    /** The user taps the "my location" button and waits for the fix to reach the screen. */
    private static void locate(TcMapActivity map) throws InterruptedException {
        map.findViewById(R.id.map_current_image).performClick();
        waitFor(() -> LocationClient.getLastPlace().getLatitude() != 0);
        for (int i = 0; i < 5; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The marker's pop-up, shown on the map. */
    private static ViewGroup popView(TcMapActivity map) {
        ViewGroup mapView = (ViewGroup) map.findViewById(R.id.map_view);
        return (ViewGroup) mapView.getChildAt(mapView.getChildCount() - 1);
    }

    /** The "路线说明" button of the action bar. */
    private static MenuItem routeItem(Menu menu) {
        for (int i = 0; i < menu.size(); i++) {
            if ("路线说明".contentEquals(menu.getItem(i).getTitle())) {
                return menu.getItem(i);
            }
        }
        throw new AssertionError("no route button");
    }

    private static void clickRouteButton(Menu menu) {
        menu.performIdentifierAction(routeItem(menu).getItemId(), 0);
    }
}

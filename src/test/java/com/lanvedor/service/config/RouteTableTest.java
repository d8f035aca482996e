package com.lanvedor.service.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.lanvedor.AppTestBase;
import com.lanvedor.LanveDorMainActivity;
import com.lanvedor.flight.cache.FlightCityCache;
import com.lanvedor.hotel.cache.HotelCityCache;
import com.lanvedor.me.LoginActivity;
import com.lanvedor.me.VipPrivilegeActivity;
import com.lanvedor.service.config.route.AddressRoute;
import com.lanvedor.service.global.prefs.UserSession;
import com.lanvedor.service.module.address.AddressEditorActivity;
import com.lanvedor.service.module.webapp.core.config.WebappConfigHolder;
import com.lanvedor.train.station.TrainCityHelper;
import com.qualerel.urlroute.Router;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

public class RouteTableTest extends AppTestBase {


    @Test
    public void appStartRoutesToTheInitializer() {
        assertSame(RuntimeEnvironment.getApplication(), WebappConfigHolder.getInstance().getHostApplication());
        assertTrue(FlightCityCache.getCityCount() > 0);
        assertTrue(HotelCityCache.count() > 0);
        assertTrue(TrainCityHelper.countCities() > 0);
    }

    @Test
    public void routesReachActivityAndActionTargets() {
        UserSession.logout(RuntimeEnvironment.getApplication());
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowActivity shadow = shadowOf(caller);

        Router.fromUrl("tcbiz://home/gotoHome?tabType=mine").open(caller);
        Intent home = shadow.getNextStartedActivity();
        assertEquals(LanveDorMainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("mine", home.getStringExtra("tabType"));

        Router.fromUrl(AddressRoute.COMMON_ADDRESS).withRequestCode(7).open(caller);
        ShadowActivity.IntentForResult editor = shadow.getNextStartedActivityForResult();
        assertEquals(AddressEditorActivity.class.getName(), editor.intent.getComponent().getClassName());
        assertEquals(7, editor.requestCode);
    }

    @Test
    public void loginGatedRouteGoesToLoginThenOnAfterSignIn() {
        UserSession.logout(RuntimeEnvironment.getApplication());
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowActivity shadow = shadowOf(caller);

        Router.fromUrl("tcbiz://privilege/vipRoom").open(caller);
        assertEquals(LoginActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertNull(shadow.getNextStartedActivity());

        signIn("13900000701");
        assertEquals(VipPrivilegeActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }
}

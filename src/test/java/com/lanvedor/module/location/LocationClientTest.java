package com.lanvedor.module.location;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.lanvedor.AppTestBase;
import com.lanvedor.LanveDorMainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class LocationClientTest extends AppTestBase {

    @Test
    public void mainScreenLocatesTheDeviceAndKeepsItsCity() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.59);
        fix.setLongitude(114.30);
        fix.setTime(System.currentTimeMillis());
        LocationManager device = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(device).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(device).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        Robolectric.buildActivity(LanveDorMainActivity.class).setup();
        waitFor(() -> "武汉".equals(LocationClient.getLastPlace().getCityName()));
        assertEquals("192", LocationClient.getLastPlace().getCityId());
        // The fix is kept on the cache's own thread.
        waitFor(() -> LocationClient.getLastCache() != null);
        assertEquals("武汉", LocationClient.getLastCache().getCityName());
    }
}

package com.lanvedor.module.location;

import static org.junit.Assert.assertEquals;

import com.lanvedor.AppTestBase;
import com.lanvedor.LanveDorMainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LocationClientTest extends AppTestBase {

    @Test
    public void mainScreenLocatesTheDeviceAndKeepsItsCity() {
        giveDeviceAFix();

        Robolectric.buildActivity(LanveDorMainActivity.class).setup();
        waitFor(() -> "武汉".equals(LocationClient.getLastPlace().getCityName()));
        assertEquals("192", LocationClient.getLastPlace().getCityId());
        // The fix is kept on the cache's own thread.
        waitFor(() -> LocationClient.getLastCache() != null);
        assertEquals("武汉", LocationClient.getLastCache().getCityName());
    }
}

package com.qualerel.database;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppResourcesTest {

    @Test
    public void fixedAppNameIdReadsTheAppsName() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("com.lanvedor", app.getPackageName());
        assertEquals(app.getString(com.lanvedor.R.string.app_name), app.getString(R.string.app_name));
        assertEquals("LanveDor", app.getString(R.string.app_name));
    }
}

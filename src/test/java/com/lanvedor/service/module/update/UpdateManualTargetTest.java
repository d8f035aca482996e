package com.lanvedor.service.module.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.lanvedor.AppTestBase;
import com.lanvedor.launcher.manualtarget.UpdateManualTarget;
import com.lanvedor.service.config.AppConfig;
import com.qualerel.urlroute.core.RouteRequest;
import com.qualerel.urlroute.core.handler.RouteHandler;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * The route table of the first commit names no path for this action, so it is called as the
 * route dispatcher calls a ContextAction.
 */
public class UpdateManualTargetTest extends AppTestBase {

    @Test
    public void manualCheckSaysCurrentOrFlagsTheUpgradeInTheRoute() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RouteHandler current = RouteHandler.of(RouteRequest.parse("tcbiz://update/check"));
        new UpdateManualTarget().actEvent(activity, current);
        waitFor(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(current.getParam("update"));

        String version = AppConfig.version;
        AppConfig.version = "2.2.0";
        try {
            int toasts = ShadowToast.shownToastCount();
            RouteHandler older = RouteHandler.of(RouteRequest.parse("tcbiz://update/check"));
            new UpdateManualTarget().actEvent(activity, older);
            waitFor(() -> "1".equals(older.getParam("update")));
            assertEquals(toasts, ShadowToast.shownToastCount());
        } finally {
            AppConfig.version = version;
        }
    }
}

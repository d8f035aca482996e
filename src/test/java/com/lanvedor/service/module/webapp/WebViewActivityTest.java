package com.lanvedor.service.module.webapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.lanvedor.AppTestBase;
import com.lanvedor.R;
import com.lanvedor.service.module.webapp.core.bundle.WebViewBundle;
import com.lanvedor.service.module.webapp.core.jsinterface.WebappNavBar;
import com.lanvedor.service.module.webapp.core.jsinterface.WebappUtils;
import com.lanvedor.service.module.webapp.core.jsinterface.WebappWeb;
import com.qualerel.urlroute.Router;
import com.qualerel.wxshare.WXShareActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.time.Duration;

public class WebViewActivityTest extends AppTestBase {

    /** The screen the link is tapped on: the route only needs an Activity. */
    private Activity main;

    @Before
    public void setUp() {
        main = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void moduleRouteOpensWebScreenForTheModule() {
        Router.fromUrl("tcbiz://web/hy?id=4001&route=index.html").open(main);
        Intent next = startedWebScreen(main);
        WebViewBundle bundle = (WebViewBundle) next.getSerializableExtra("webViewBundle");
        assertEquals("4001", bundle.projectId);
        assertEquals("4001/index.html", bundle.path);

        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, web.findViewById(R.id.ll_loading).getVisibility());

        Router.fromUrl("tcbiz://web/hy?id=4001&route=../../shared_prefs/x.xml").open(main);
        assertNull(startedWebScreen(main));
    }

    @Test
    public void pageBridgeCallsReachTheScreenAndTheServer() {
        WebView webView = openPage(server.baseUrl() + "/static/page.html");
        WebViewActivity web = (WebViewActivity) webView.getContext();

        set_navbar(bridge(webView, "_tc_ntv_bar"), "{\"CBPluginName\":\"_tc_ntv_bar\",\"CBTagName\":\"nav\","
                + "\"param\":{\"center\":[{\"value\":\"机票预订\"}]}}");
        assertEquals("机票预订", ((TextView) web.findViewById(R.id.toolbar_title)).getText().toString());

        get_data(bridge(webView, "_tc_ntv_util"), getDataCall("holidays", "GetCalendarHolidayWithBuJia"));
        waitFor(() -> lastCallback(webView).contains("\"holidays\""));
        String callback = lastCallback(webView);
        assertTrue(callback, callback.contains("\"pluginname\":\"_tc_ntv_util\""));
        assertTrue(callback, callback.contains("\\\"rspCode\\\":\\\"0000\\\""));
        assertTrue(callback, callback.contains("calendarHolidayBJList"));

        get_data(bridge(webView, "_tc_ntv_util"), getDataCall("unknown", "NoSuchService"));
        waitFor(() -> lastCallback(webView).contains("\"unknown\""));
        assertTrue(lastCallback(webView), lastCallback(webView).contains("\\\"rspCode\\\":\\\"0404\\\""));

        String next = server.baseUrl() + "/static/next.html";
        open_newurl(bridge(webView, "_tc_ntv_web"), "{\"CBPluginName\":\"_tc_ntv_web\",\"CBTagName\":\"open\","
                + "\"param\":{\"tagname\":\"next\",\"jumpUrl\":\"" + next + "\"}}");
        Intent opened = startedWebScreen(web);
        assertEquals(next, ((WebViewBundle) opened.getSerializableExtra("webViewBundle")).url);
    }

    @Test
    public void callsWithoutParamGetNoAnswer() throws InterruptedException {
        WebView webView = openPage(server.baseUrl() + "/static/page.html");
        WebViewActivity web = (WebViewActivity) webView.getContext();
        String before = lastCallback(webView);
        CharSequence title = ((TextView) web.findViewById(R.id.toolbar_title)).getText();

        set_navbar(bridge(webView, "_tc_ntv_bar"), "{\"CBPluginName\":\"_tc_ntv_bar\",\"CBTagName\":\"nav\"}");
        get_data(bridge(webView, "_tc_ntv_util"), "{\"CBPluginName\":\"_tc_ntv_util\",\"CBTagName\":\"get_data\"}");
        open_newurl(bridge(webView, "_tc_ntv_web"), "{\"CBPluginName\":\"_tc_ntv_web\",\"CBTagName\":\"open\"}");
        for (int i = 0; i < 5; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertEquals(before, lastCallback(webView));
        assertEquals(title.toString(), ((TextView) web.findViewById(R.id.toolbar_title)).getText().toString());
        assertNull(startedWebScreen(web));
    }

    @Test
    public void pageShareOpensTheSheetAndReportsWeChatsAnswer() {
        WebView webView = openPage(server.baseUrl() + "/static/page.html");
        WebViewActivity web = (WebViewActivity) webView.getContext();
        shareInfoFromH5(bridge(webView, "_tc_ntv_bar"), "{\"CBPluginName\":\"_tc_ntv_bar\",\"CBTagName\":\"share\","
                + "\"param\":{\"tagname\":\"share\",\"tcsharetxt\":\"我的差旅行程\",\"tcsharedesc\":\"三天两晚\","
                + "\"tcshareurl\":\"" + server.baseUrl() + "/static/page.html\"}}");
        Intent sheetIntent = shadowOf(web).getNextStartedActivity();
        assertEquals(WXShareActivity.class.getName(), sheetIntent.getComponent().getClassName());
        WXShareActivity sheet = Robolectric.buildActivity(WXShareActivity.class, sheetIntent).setup().get();
        sheet.findViewById(android.R.id.content).findViewWithTag("friend").performClick();
        assertTrue(sheet.isFinishing());
        // No WeChat app here: it refuses the message.
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());

        // WeChat's answer, as its callback broadcast brings it.
        web.sendBroadcast(new Intent("tcg_wx_callback_receiver").setPackage(web.getPackageName())
                .putExtra("bundle_wx_rsp", 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        String callback = lastCallback(webView);
        assertTrue(callback, callback.contains("\"tagname\":\"share\""));
        assertTrue(callback, callback.contains("\\\"status\\\":\\\"1\\\""));
    }

    /** A plain address given to the router opens in a web screen, as a banner or link does. */
    private WebView openPage(String url) {
        Router.fromUrl(url).open(main);
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, startedWebScreen(main)).setup().get();
        WebView webView = (WebView) web.findViewById(R.id.web);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        return webView;
    }

    private static String getDataCall(String tag, String service) {
        return "{\"CBPluginName\":\"_tc_ntv_util\",\"CBTagName\":\"get_data\",\"param\":{\"tagname\":\"" + tag + "\","
                + "\"requrl\":\"" + server.baseUrl() + "/common/general/CalendarHandler.ashx\","
                + "\"servicename\":\"" + service + "\",\"reqbody\":\"\"}}";
    }

    private static Intent startedWebScreen(Activity activity) {
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && WebViewActivity.class.getName().equals(i.getComponent().getClassName())) {
                return i;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static <T> T bridge(WebView webView, String name) {
        Object bridge = shadowOf(webView).getJavascriptInterface(name);
        assertNotNull(name, bridge);
        return (T) bridge;
    }

    private static String lastCallback(WebView webView) {
        String js = shadowOf(webView).getLastEvaluatedJavascript();
        try {
            return js == null ? "" : URLDecoder.decode(js, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }

    // The bridge takes the API name from its caller's frame, as a page's call would give it.
    private static void set_navbar(WebappNavBar bridge, String json) {
        bridge.set_navbar(json);
    }

    private static void get_data(WebappUtils bridge, String json) {
        bridge.get_data(json);
    }

    private static void shareInfoFromH5(WebappNavBar bridge, String json) {
        bridge.shareInfoFromH5(json);
    }

    private static void open_newurl(WebappWeb bridge, String json) {
        bridge.open_newurl(json);
    }
}

package com.lanvedor.service.module.webapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.mytcjson.JsonArray;
import com.google.mytcjson.JsonObject;
import com.google.mytcjson.JsonParser;
import com.lanvedor.AppTestBase;
import com.lanvedor.R;
import com.lanvedor.api.JourneyApi;
import com.lanvedor.entity.obj.InvoiceInfoObject;
import com.lanvedor.me.CommonInformationActivity;
import com.lanvedor.me.LanveDorBillingActivity;
import com.lanvedor.me.LanveDorMonthFreeMailActivity;
import com.lanvedor.me.LoginActivity;
import com.lanvedor.service.config.AppConfig;
import com.lanvedor.service.module.address.entity.obj.AddressObject;
import com.lanvedor.service.module.map.TcMapActivity;
import com.lanvedor.service.module.photopick.PhotoPickerActivity;
import com.lanvedor.service.module.prefs.AccountPrefs;
import com.lanvedor.service.module.traveler.TravelerListActivity;
import com.lanvedor.service.module.traveler.entity.IdentificationType;
import com.lanvedor.service.module.traveler.entity.TravelerConfig;
import com.lanvedor.service.module.traveler.entity.TravelerConstant;
import com.lanvedor.service.module.traveler.entity.obj.Identification;
import com.lanvedor.service.module.traveler.entity.obj.Traveler;
import com.lanvedor.service.module.traveler.entity.obj.TravelerFailInfo;
import com.lanvedor.service.module.traveler.repository.TravelerRepository;
import com.lanvedor.service.module.traveler.repository.remote.NetworkTravelerRepository;
import com.lanvedor.service.module.traveler.view.SelectableInfoView;
import com.lanvedor.service.module.webapp.core.bundle.WebViewBundle;
import com.lanvedor.service.module.webapp.core.jsinterface.WebViewJavaScript;
import com.lanvedor.service.module.webapp.core.jsinterface.WebappMap;
import com.lanvedor.service.module.webapp.core.jsinterface.WebappNavBar;
import com.lanvedor.service.module.webapp.core.jsinterface.WebappProject;
import com.lanvedor.service.module.webapp.core.jsinterface.WebappUser;
import com.lanvedor.service.module.webapp.core.jsinterface.WebappUtils;
import com.lanvedor.service.module.webapp.core.jsinterface.WebappWeb;
import com.lanvedor.service.module.webapp.test.WebViewTestActivity;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.urlroute.Router;
import com.qualerel.wxshare.WXShareActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WebViewActivityTest extends AppTestBase {

    /** The screen the link is tapped on: the route only needs an Activity. */
    private Activity main;

    @Before
    public void setUp() {
        main = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void moduleRouteOpensTheModulePageFromTheServer() throws Exception {
        String page = shadowOf(openPage()).getLastLoadedUrl();
        assertTrue(page, page.endsWith("/webapp/4001/index.html"));
        assertTrue(new String(Files.readAllBytes(Paths.get(URI.create(page))), StandardCharsets.UTF_8).contains("<h1>机票预订</h1>"));

        Router.fromUrl("tcbiz://web/hy?id=4001&route=../../shared_prefs/x.xml").open(main);
        assertNull(startedWebScreen(main));
    }

    @Test
    public void aModulePackageThatFailsToUnpackLeavesTheInstalledPageInPlace() {
        String page = shadowOf(openPage()).getLastLoadedUrl();
        String packages = AppConfig.webappPackageDomain;
        AppConfig.webappPackageDomain = server.baseUrl() + "/static/"; // answers 4001.zip with an image
        try {
            assertEquals(page, shadowOf(openPage()).getLastLoadedUrl());
        } finally {
            AppConfig.webappPackageDomain = packages;
        }
    }

    @Test
    public void pageBridgeCallsReachTheScreenAndTheServer() {
        WebView webView = openPage();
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
        WebView webView = openPage();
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
        WebView webView = openPage();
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

        wechatAnswers(new SendMessageToWX.Resp());
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        String callback = lastCallback(webView);
        assertTrue(callback, callback.contains("\"tagname\":\"share\""));
        assertTrue(callback, callback.contains("\\\"status\\\":\\\"1\\\""));
        SendMessageToWX.Resp cancelled = new SendMessageToWX.Resp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        wechatAnswers(cancelled);
        assertEquals("分享已取消", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSheetRestoredWithoutItsMenuStillCloses() {
        // As after a process restart: the sheet comes back, its menu executor is gone.
        Intent sheetIntent = new Intent(main, WXShareActivity.class).putExtra(WXShareActivity.KEY_LAUNCH_TIME, "1");
        WXShareActivity sheet = Robolectric.buildActivity(WXShareActivity.class, sheetIntent).setup().get();
        sheet.finish();
        assertTrue(sheet.isFinishing());
    }

    @Test
    public void linksInAPageOpenWhereTheyBelong() {
        WebView webView = openPage();
        WebViewActivity web = (WebViewActivity) webView.getContext();
        WebViewClient client = shadowOf(webView).getWebViewClient();

        assertFalse(client.shouldOverrideUrlLoading(webView, server.baseUrl() + "/static/next.html"));
        String inPlace = server.baseUrl() + "/static/next.html?tcwvshare";
        assertTrue(client.shouldOverrideUrlLoading(webView, inPlace));
        assertEquals(inPlace, shadowOf(webView).getLastLoadedUrl());
        assertNull(shadowOf(web).getNextStartedActivity());

        assertTrue(client.shouldOverrideUrlLoading(webView, "tel:4001234567"));
        assertEquals(Intent.ACTION_DIAL, shadowOf(web).getNextStartedActivity().getAction());
        assertTrue(client.shouldOverrideUrlLoading(webView, "tcbiz://privilege/freeMail"));
        assertEquals(LanveDorMonthFreeMailActivity.class.getName(),
                shadowOf(web).getNextStartedActivity().getComponent().getClassName());

        assertTrue(client.shouldOverrideUrlLoading(webView, server.baseUrl() + "/static/next.html?tcwvcnew"));
        assertEquals(server.baseUrl() + "/static/next.html?tcopen", bundle(startedWebScreen(web)).url);
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://m.webapp.example/app/h5/file/4003/index.html?tcwvcnew"));
        WebViewBundle module = bundle(startedWebScreen(web));
        assertEquals("4003", module.projectId);
        assertEquals("4003/index.html?tcopen", module.path);

        Router.fromUrl("https://m.webapp.example/app/h5/file/4002/index.html").open(main);
        assertEquals("4002/index.html", bundle(startedWebScreen(main)).path);

        // A plain page (not a module's) loads, but the release rule gives it no bridge.
        Router.fromUrl(server.baseUrl() + "/static/page.html").open(main);
        WebView plain = loadedPage(startedWebScreen(main));
        assertEquals(server.baseUrl() + "/static/page.html", shadowOf(plain).getLastLoadedUrl());
        assertNull(shadowOf(plain).getJavascriptInterface("_tc_ntv_util"));
    }

    @Test
    public void aMarkedPageStillLoadsALinkInPlace() {
        WebView webView = openPage();
        set_webview_mark(bridge(webView, "_tc_ntv_web"), "{\"CBPluginName\":\"_tc_ntv_web\",\"CBTagName\":\"mark\","
                + "\"param\":{\"tagname\":\"mark\",\"mark\":\"seat\"}}");
        String inPlace = server.baseUrl() + "/static/next.html?tcwvshare";
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, inPlace));
        assertEquals(inPlace, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void userBridgeAsksForLoginThenReportsTheMember() {
        WebView webView = openPage();
        WebViewActivity web = (WebViewActivity) webView.getContext();
        WebappUser user = bridge(webView, "_tc_ntv_user");
        String login = "{\"CBPluginName\":\"_tc_ntv_user\",\"CBTagName\":\"login\",\"param\":{\"tagname\":\"login\"}}";
        user_login(user, login);
        assertEquals(LoginActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());

        signIn("13700139032");
        user_login(user, login);
        JsonObject status = cbData(webView);
        assertEquals("0", status.get("status").getAsString());
        assertEquals("13700139032", status.getAsJsonObject("memberInfo").get("mobile").getAsString());

        get_device_info(user, "{\"CBPluginName\":\"_tc_ntv_user\",\"CBTagName\":\"device\",\"param\":{\"tagname\":\"device\"}}");
        JsonObject device = cbData(webView);
        assertEquals("13700139032", device.getAsJsonObject("memberInfo").get("mobile").getAsString());
        assertEquals("android", device.getAsJsonObject("deviceInfo").get("appVersionType").getAsString());

        get_contacts(user, "{\"CBPluginName\":\"_tc_ntv_user\",\"CBTagName\":\"contacts\",\"param\":{\"tagname\":\"contacts\"}}");
        assertEquals(Intent.ACTION_PICK, shadowOf(web).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void flightContactsBridgeOpensTheTravelerPickerAndReportsTheChosenTraveler() {
        signIn("13700139034");
        WebView webView = openPage();
        WebViewActivity web = (WebViewActivity) webView.getContext();
        Traveler traveler = new Traveler();
        traveler.chineseName = "张三";
        traveler.mobile = "13700139035";
        traveler.certList = new ArrayList<>();
        traveler.certList.add(new Identification());
        traveler.certList.get(0).certType = IdentificationType.ID_CARD.getType();
        traveler.certList.get(0).certNo = "110101199003074514";
        boolean[] added = {false};
        new NetworkTravelerRepository(web).addTraveler(traveler, new TravelerRepository.OperationCallback() {
            @Override
            public void onSuccess(JsonResponse response) {
                added[0] = true;
            }

            @Override
            public void onFailure(TravelerFailInfo failInfo) {
                throw new AssertionError(failInfo.msg);
            }
        });
        waitFor(() -> added[0]);

        pick_flight_common_contacts(bridge(webView, "_tc_ntv_user"), "{\"CBPluginName\":\"_tc_ntv_user\",\"CBTagName\":\"pick\","
                + "\"param\":{\"tagname\":\"pick\",\"isNeedMobile\":\"1\",\"ticketNum\":\"1\"}}");
        Intent pickIntent = shadowOf(web).getNextStartedActivityForResult().intent;
        assertEquals(TravelerListActivity.class.getName(), pickIntent.getComponent().getClassName());
        assertTrue(((TravelerConfig) pickIntent.getSerializableExtra(TravelerConstant.KEY_TRAVELER_CONFIG)).needCheckMobile);
        TravelerListActivity pick = Robolectric.buildActivity(TravelerListActivity.class, pickIntent).setup().get();
        ListView list = (ListView) pick.findViewById(R.id.lv_traveler_list);
        waitFor(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        ViewGroup infos = (ViewGroup) list.getAdapter().getView(list.getHeaderViewsCount(), null, list)
                .findViewById(R.id.ll_traveler_item_container);
        for (int i = 0; i < infos.getChildCount(); i++) {
            if (infos.getChildAt(i) instanceof SelectableInfoView) {
                infos.getChildAt(i).performClick();
                break;
            }
        }
        shadowOf(pick).clickMenuItem(0);
        assertTrue(pick.isFinishing());

        shadowOf(web).receiveResult(pickIntent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        JsonObject picked = cbData(webView);
        assertEquals("selectDone", picked.get("status").getAsString());
        JsonObject contact = picked.getAsJsonArray("contactList").get(0).getAsJsonObject();
        assertEquals("张三", contact.get("linkerName").getAsString());
        assertEquals("13700139035", contact.get("mobile").getAsString());
        assertEquals(IdentificationType.ID_CARD.getType(), contact.get("defaultCertType").getAsString());
    }

    @Test
    public void uploadPhotoPicksTwoPhotosUploadsThemAndAnswersThePage() throws Exception {
        signIn("13700139036");
        List<String> gallery = savePhotos();
        WebView webView = openPage();
        WebViewActivity web = (WebViewActivity) webView.getContext();
        upload_photo(bridge(webView, "_tc_ntv_util"), "{\"CBPluginName\":\"_tc_ntv_util\",\"CBTagName\":\"upload\","
                + "\"param\":{\"tagname\":\"upload\",\"imgCount\":\"2\",\"projectTag\":\"chailv\"}}");
        Intent uploadIntent = shadowOf(web).getNextStartedActivityForResult().intent;
        WeishequPhotoUploadActivity upload = Robolectric.buildActivity(WeishequPhotoUploadActivity.class, uploadIntent).setup().get();
        shadowOf(upload).clickMenuItem(R.id.webapp_photo_upload_done);
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());

        GridView grid = (GridView) upload.findViewById(R.id.gv);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        Intent pickIntent = shadowOf(upload).getNextStartedActivityForResult().intent;
        assertEquals(PhotoPickerActivity.class.getName(), pickIntent.getComponent().getClassName());
        PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class, pickIntent).setup().get();
        GridView photos = (GridView) picker.findViewById(R.id.photo_picker_photo_grid);
        waitFor(() -> photos.getAdapter() != null);
        photos.getAdapter().getView(0, null, photos).findViewById(R.id.item_photo_picker_checkbox).performClick();
        photos.getAdapter().getView(2, null, photos).findViewById(R.id.item_photo_picker_checkbox).performClick();
        picker.findViewById(R.id.photo_picker_next_step).performClick();
        shadowOf(upload).receiveResult(pickIntent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals(Arrays.asList(gallery.get(0), gallery.get(2)), upload.getPhotoController().getSelectedPaths());

        shadowOf(upload).clickMenuItem(R.id.webapp_photo_upload_done);
        // The uploading dialog shows first, then the answer's.
        TextView[] done = new TextView[1];
        waitFor(() -> (done[0] = (TextView) ShadowDialog.getLatestDialog().findViewById(com.qualerel.widget.R.id.tcw__tv_message)) != null);
        assertEquals("图片上传完成", done[0].getText().toString());
        ShadowDialog.getLatestDialog().findViewById(com.qualerel.widget.R.id.tcw__btn_right).performClick();
        shadowOf(web).receiveResult(uploadIntent, shadowOf(upload).getResultCode(), shadowOf(upload).getResultIntent());
        JsonArray sent = cbData(webView).getAsJsonArray("imageList");
        assertEquals(2, sent.size());
        assertTrue(sent.toString(), sent.get(1).getAsJsonObject().get("imageServerPath").getAsString().startsWith(server.baseUrl()));
    }

    @Test
    public void androidObjectAnswersThePageAtOnce() {
        WebView webView = openPage();
        WebViewActivity web = (WebViewActivity) webView.getContext();
        WebViewJavaScript android = bridge(webView, "Android");

        get_network_type(bridge(webView, "_tc_ntv_util"), "{\"CBPluginName\":\"_tc_ntv_util\",\"CBTagName\":\"net\","
                + "\"bridgeInfo\":{\"callBackCache\":\"true\"},\"param\":{\"tagname\":\"net\"}}");
        JsonObject sent = callbackJson(webView);
        assertFalse(sent.toString(), sent.getAsJsonObject("param").has("CBData"));
        String key = sent.get("cacheKey").getAsString();
        String cached = android.getCacheByKey(key);
        assertTrue(cached, cached.contains("networkType"));
        assertNull(android.getCacheByKey(key));

        assertTrue(android.getCorrectLocalTime(), android.getCorrectLocalTime().matches("\\{\"delta\":-?\\d+}"));
        android.showSource("我的行程");
        assertEquals("我的行程", ((TextView) web.findViewById(R.id.toolbar_title)).getText().toString());
    }

    @Test
    public void cacheBridgeKeepsWhatAPageSetsForItsProject() {
        set_webapp_cache(bridge(openPage(), "_tc_ntv_util"), "{\"CBPluginName\":\"_tc_ntv_util\",\"CBTagName\":\"set\","
                + "\"param\":{\"tagname\":\"set\",\"projectTag\":\"chailv\",\"setMap\":{\"city\":\"上海\"}}}");

        WebView other = openPage();
        get_webapp_cache(bridge(other, "_tc_ntv_util"), "{\"CBPluginName\":\"_tc_ntv_util\",\"CBTagName\":\"get\","
                + "\"param\":{\"tagname\":\"get\",\"projectTag\":\"chailv\",\"keys\":[\"city\"]}}");
        assertEquals("上海", cbData(other).getAsJsonObject("caches").get("city").getAsString());
    }

    @Test
    public void mapBridgeLocatesTheDeviceAndOpensTheMapAtThePagesPlace() {
        giveDeviceAFix(Manifest.permission.READ_PHONE_STATE);
        WebView webView = openPage();
        WebappMap map = bridge(webView, "_tc_ntv_map");

        app_locate(map, "{\"CBPluginName\":\"_tc_ntv_map\",\"CBTagName\":\"loc\",\"param\":{\"tagname\":\"loc\"}}");
        waitFor(() -> lastCallback(webView).contains("\"loc\""));
        assertEquals("武汉", cbData(webView).getAsJsonObject("locationInfo").get("cityName").getAsString());

        open_map(map, "{\"CBPluginName\":\"_tc_ntv_map\",\"CBTagName\":\"map\",\"param\":{\"tagname\":\"map\","
                + "\"lat\":\"30.5446\",\"lon\":\"114.3020\",\"showName\":\"黄鹤楼\",\"address\":\"蛇山西山坡特1号\"}}");
        TcMapActivity shown = Robolectric.buildActivity(TcMapActivity.class,
                shadowOf((Activity) webView.getContext()).getNextStartedActivity()).setup().get();
        ViewGroup mapView = (ViewGroup) shown.findViewById(R.id.map_view);
        View pop = mapView.getChildAt(mapView.getChildCount() - 1);
        assertEquals("黄鹤楼", ((TextView) pop.findViewById(R.id.tv_pop_name)).getText().toString());
    }

    @Test
    public void testScreenLetsOnlyTheAppsOwnPagesLocateTheDevice() {
        WebViewActivity web = (WebViewActivity) openPage().getContext();
        web.findViewById(R.id.tv_new).performClick();
        WebViewTestActivity test = Robolectric.buildActivity(WebViewTestActivity.class,
                shadowOf(web).getNextStartedActivity()).setup().get();
        WebChromeClient chrome = shadowOf((WebView) test.findViewById(R.id.web)).getWebChromeClient();
        List<String> granted = new ArrayList<>();
        GeolocationPermissions.Callback answer = (origin, allow, retain) -> {
            if (allow) granted.add(origin);
        };
        chrome.onGeolocationPermissionsShowPrompt("https://m.alpha.example", answer);
        chrome.onGeolocationPermissionsShowPrompt("https://www.news.example.org", answer);
        assertEquals(Arrays.asList("https://m.alpha.example"), granted);
    }

    @Test
    public void projectBridgeOpensBillDetailsAndReturnsTheInvoiceAndAddressPicked() {
        signIn("13700139041");
        InvoiceInfoObject invoice = new InvoiceInfoObject();
        invoice.memberId = AccountPrefs.getInstance(RuntimeEnvironment.getApplication()).getMemberId();
        invoice.type = "1";
        invoice.title = "蓝维多商旅科技有限公司";
        call(JourneyApi.INVOICE_ADD, invoice, null);
        AddressObject address = new AddressObject();
        address.memberId = invoice.memberId;
        address.name = "王明";
        address.mobile = "13700139041";
        address.streetAddress = "星湖街100号";
        call(JourneyApi.MAIL_INFO_ADD, address, null);
        WebView webView = openPage();
        WebViewActivity web = (WebViewActivity) webView.getContext();
        WebappProject project = bridge(webView, "_tc_ntv_project");

        bill_details(project, "{\"CBPluginName\":\"_tc_ntv_project\",\"CBTagName\":\"bill\",\"param\":{\"tagname\":\"bill\",\"serialNo\":\"B100\"}}");
        ShadowActivity.IntentForResult bill = shadowOf(web).getNextStartedActivityForResult();
        assertEquals(LanveDorBillingActivity.class.getName(), bill.intent.getComponent().getClassName());
        assertEquals("B100", bill.intent.getStringExtra("serialNo"));
        shadowOf(web).receiveResult(bill.intent, Activity.RESULT_OK, null);
        assertTrue(lastCallback(webView), lastCallback(webView).contains("\"tagname\":\"bill\""));

        select_invoice(project, "{\"CBPluginName\":\"_tc_ntv_project\",\"CBTagName\":\"invoice\",\"param\":{\"tagname\":\"invoice\"}}");
        assertEquals("蓝维多商旅科技有限公司", pickFromCommonInfo(web).get("title").getAsString());
        select_mailing(project, "{\"CBPluginName\":\"_tc_ntv_project\",\"CBTagName\":\"mail\",\"param\":{\"tagname\":\"mail\"}}");
        assertEquals("星湖街100号", pickFromCommonInfo(web).get("streetAddress").getAsString());
    }

    @Test
    public void webBridgeHandsAPagesResultToItsOpenerAndJumpsBackToAMarkedPage() {
        WebView first = openPage();
        WebViewActivity firstScreen = (WebViewActivity) first.getContext();
        set_webview_mark(bridge(first, "_tc_ntv_web"), "{\"CBPluginName\":\"_tc_ntv_web\",\"CBTagName\":\"mark\","
                + "\"param\":{\"tagname\":\"mark\",\"mark\":\"booking\"}}");
        WebView second = openFrom(first, "passenger");
        WebViewActivity secondScreen = (WebViewActivity) second.getContext();

        data_callback(bridge(second, "_tc_ntv_web"), "{\"CBPluginName\":\"_tc_ntv_web\",\"CBTagName\":\"done\","
                + "\"param\":{\"tagname\":\"done\",\"result\":\"张三\"}}");
        assertTrue(secondScreen.isFinishing());
        shadowOf(firstScreen).receiveResult(shadowOf(firstScreen).getNextStartedActivityForResult().intent,
                shadowOf(secondScreen).getResultCode(), shadowOf(secondScreen).getResultIntent());
        assertEquals("张三", cbData(first).get("result").getAsString());

        WebView third = openFrom(first, "pay");
        jump_webview_mark(bridge(third, "_tc_ntv_web"), "{\"CBPluginName\":\"_tc_ntv_web\",\"CBTagName\":\"jump\","
                + "\"param\":{\"tagname\":\"jump\",\"mark\":\"booking\"}}");
        Intent back = shadowOf((Activity) third.getContext()).getNextStartedActivity();
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(firstScreen, back);
        assertEquals("mark", callbackJson(first).get("tagname").getAsString());
        assertEquals("booking", cbData(first).get("mark").getAsString());
    }

    /** The page the opener's open_newurl call (tagged so) opens for a result: its own module page again. */
    private static WebView openFrom(WebView opener, String tag) {
        open_newurl(bridge(opener, "_tc_ntv_web"), "{\"CBPluginName\":\"_tc_ntv_web\",\"CBTagName\":\"open\","
                + "\"param\":{\"tagname\":\"" + tag + "\",\"jumpUrl\":\"" + shadowOf(opener).getLastLoadedUrl() + "\"}}");
        return loadedPage(shadowOf((Activity) opener.getContext()).peekNextStartedActivityForResult().intent);
    }

    /** Checks the first row of the common-info list the call opened and hands the choice back to the page. */
    private static JsonObject pickFromCommonInfo(WebViewActivity web) {
        Intent pick = shadowOf(web).getNextStartedActivityForResult().intent;
        CommonInformationActivity common = Robolectric.buildActivity(CommonInformationActivity.class, pick).setup().get();
        ListView list = (ListView) common.findViewById(R.id.lv_mail_info);
        waitUntil(() -> list.getChildCount() == 1);
        ((CheckBox) list.getChildAt(0).findViewById(R.id.cb_select)).setChecked(true);
        assertTrue(common.isFinishing());
        shadowOf(web).receiveResult(pick, shadowOf(common).getResultCode(), shadowOf(common).getResultIntent());
        return cbData((WebView) web.findViewById(R.id.web));
    }

    /** The flight module's page, opened by its route as the trips tab's entry opens it. */
    private WebView openPage() {
        Router.fromUrl("tcbiz://web/hy?id=4001&route=index.html").open(main);
        return loadedPage(startedWebScreen(main));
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

    private static WebViewBundle bundle(Intent webScreen) {
        return (WebViewBundle) webScreen.getSerializableExtra("webViewBundle");
    }

    private static JsonObject callbackJson(WebView webView) {
        String js = lastCallback(webView);
        return new JsonParser().parse(js.substring(js.indexOf("ntvCB(\"") + 7, js.lastIndexOf("\")"))).getAsJsonObject();
    }

    private static JsonObject cbData(WebView webView) {
        return new JsonParser().parse(callbackJson(webView).getAsJsonObject("param").get("CBData").getAsString()).getAsJsonObject();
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

    private static void user_login(WebappUser bridge, String json) {
        bridge.user_login(json);
    }

    private static void get_device_info(WebappUser bridge, String json) {
        bridge.get_device_info(json);
    }

    private static void get_contacts(WebappUser bridge, String json) {
        bridge.get_contacts(json);
    }

    private static void pick_flight_common_contacts(WebappUser bridge, String json) {
        bridge.pick_flight_common_contacts(json);
    }

    private static void upload_photo(WebappUtils bridge, String json) {
        bridge.upload_photo(json);
    }

    private static void get_network_type(WebappUtils bridge, String json) {
        bridge.get_network_type(json);
    }

    private static void set_webapp_cache(WebappUtils bridge, String json) {
        bridge.set_webapp_cache(json);
    }

    private static void get_webapp_cache(WebappUtils bridge, String json) {
        bridge.get_webapp_cache(json);
    }

    private static void app_locate(WebappMap bridge, String json) {
        bridge.app_locate(json);
    }

    private static void open_map(WebappMap bridge, String json) {
        bridge.open_map(json);
    }

    private static void bill_details(WebappProject bridge, String json) {
        bridge.bill_details(json);
    }

    private static void select_invoice(WebappProject bridge, String json) {
        bridge.select_invoice(json);
    }

    private static void select_mailing(WebappProject bridge, String json) {
        bridge.select_mailing(json);
    }

    private static void set_webview_mark(WebappWeb bridge, String json) {
        bridge.set_webview_mark(json);
    }

    private static void jump_webview_mark(WebappWeb bridge, String json) {
        bridge.jump_webview_mark(json);
    }

    private static void data_callback(WebappWeb bridge, String json) {
        bridge.data_callback(json);
    }
}

package com.lanvedor;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.webkit.WebView;
import android.widget.EditText;

import com.lanvedor.api.HotelApiEndpoint;
import com.lanvedor.api.TrainRequestType;
import com.lanvedor.application.LanveDorApplication;
import com.lanvedor.me.LoginActivity;
import com.lanvedor.module.location.LocationClient;
import com.lanvedor.service.module.prefs.AccountPrefs;
import com.lanvedor.service.module.webapp.WebViewActivity;
import com.lanvedor.service.config.AppConfig;
import com.qualerel.location.compat.SystemLocationEngine;
import com.qualerel.webdns.IPGetter;
import com.lanvedor.service.module.pay.entity.reqbody.GetPayHeaderInfoReqBody;
import com.lanvedor.service.module.request.RequestClient;
import com.lanvedor.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.qualerel.netframe.GatewayRequest;
import com.qualerel.netframe.RequestFactory;
import com.qualerel.netframe.ResponseCallback;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.netframe.serv.gateway.GatewayOptions;
import com.qualerel.track.TrackAgent;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import backend.StubServer;

/**
 * Runs the real LanveDorApplication (from the manifest) against the server stand-in, which one
 * JVM shares; each test signs in with a phone number of its own.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        if (server == null) {
            server = StubServer.start(0);
        }
        // Before the Application's onCreate, which Robolectric runs for each test.
        AppConfig.baseUrl = server.baseUrl();
        AppConfig.webappPackageDomain = server.baseUrl() + "/webapp/";
        IPGetter.HTTP_DNS_ADDRESS = new String[][]{{server.baseUrl() + "/1001/r/d", "127.0.0.1"}};
    }

    /**
     * One JVM runs an Application per test, where a phone runs one a process: statics that outlive
     * it are reset. ButterKnife's click debouncing (a click whose re-enabling never ran blocks the
     * next test's); the local broadcast manager, whose receivers of earlier tests' screens would
     * answer this test's login with requests of their own; the account prefs and the track agent
     * bound to the first context; the location client's last fix and pending request, and its
     * engine bound to the first Application; the me tab's switch of time parsing.
     */
    @Before
    public void resetProcessStatics() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        setStatic(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        setStatic(LocalBroadcastManager.class, "mInstance", null);
        setStatic(AccountPrefs.class, "prefs", null);
        setStatic(TrackAgent.class, "instance", null);
        AccountPrefs.getInstance(app);
        LanveDorApplication.initialized = false;
        setStatic(LocationClient.class, "sLastPlace", null);
        ReflectionHelpers.setField(LocationClient.getDefault(), "mIsLocating", false);
        ((Set<?>) ReflectionHelpers.getField(LocationClient.getDefault(), "mCallbackSet")).clear();
        Object engine = ReflectionHelpers.getStaticField(ReflectionHelpers.loadClass(
                LocationClient.class.getClassLoader(), LocationClient.class.getName() + "$EngineHolder"), "engine");
        if (engine instanceof SystemLocationEngine) {
            ReflectionHelpers.setField(engine, "context", app);
            ReflectionHelpers.setField(engine, "pendingListener", null);
        }
    }

    /** The default event buses outlive the Application too. */
    @After
    public void releaseEventBuses() throws Exception {
        setStatic(de.greenrobot.event.EventBus.class, "defaultInstance", null);
        setStatic(org.greenrobot.eventbus.EventBus.class, "defaultInstance", null);
    }

    private static void setStatic(Class<?> owner, String name, Object value) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** The device has a GPS fix in Wuhan, and the app may read it. */
    protected static void giveDeviceAFix(String... morePermissions) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(app).grantPermissions(morePermissions);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.59);
        fix.setLongitude(114.30);
        fix.setTime(System.currentTimeMillis());
        LocationManager device = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(device).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(device).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /** Runs the main looper until the condition holds: answers come from a background thread. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper (and its clock) for a moment: layout passes, posted work. */
    protected static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** As waitFor, but lets the clock run so layout and delayed work happen meanwhile. */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        settle();
    }

    /** Builds the web screen the intent starts and waits until its web view loads the page. */
    protected static WebView loadedPage(Intent webScreen) {
        WebView web = (WebView) Robolectric.buildActivity(WebViewActivity.class, webScreen).setup().get().findViewById(R.id.web);
        waitUntil(() -> shadowOf(web).getLastLoadedUrl() != null);
        return web;
    }

    /** As loadedPage, for a web module's screen: the page's path in the folder the modules unpack to. */
    protected static String loadedModule(Intent webScreen) {
        String url = shadowOf(loadedPage(webScreen)).getLastLoadedUrl();
        return url.substring(url.indexOf("/webapp/") + "/webapp/".length());
    }

    /** Saves three photos to the device's media store, in two albums; answers their paths as the gallery lists them. */
    protected static List<String> savePhotos() throws IOException {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        for (int i = 0; i < 3; i++) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + i + ".png");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            values.put(MediaStore.Images.Media.RELATIVE_PATH, i == 2 ? "Pictures/Screenshots/" : "DCIM/Camera/");
            resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        List<String> gallery = new ArrayList<>();
        try (Cursor c = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null,
                MediaStore.Images.Media.DATE_ADDED + " desc")) {
            while (c.moveToNext()) {
                File photo = new File(c.getString(c.getColumnIndex(MediaStore.Images.Media.DATA)));
                photo.getParentFile().mkdirs();
                ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", photo);
                gallery.add(photo.getPath());
            }
        }
        return gallery;
    }

    /** Sends one request through the app's network chain and waits for a successful answer. */
    protected static JsonResponse call(GatewayOptions api, Object body, Class<?> resType) {
        final JsonResponse[] ok = new JsonResponse[1];
        final String[] failed = new String[1];
        new RequestClient().send(resType == null ? RequestFactory.create(new GatewayRequest(api), body)
                : RequestFactory.create(new GatewayRequest(api), body, resType), new ResponseCallback() {
            @Override
            public void onSuccess(JsonResponse response, RequestInfo requestInfo) {
                ok[0] = response;
            }

            @Override
            public void onBizError(JsonResponse response, RequestInfo requestInfo) {
                failed[0] = response.getRspDesc();
            }

            @Override
            public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
                failed[0] = errorInfo.getDesc();
            }
        });
        waitFor(() -> ok[0] != null || failed[0] != null);
        if (failed[0] != null) {
            throw new AssertionError(api + ": " + failed[0]);
        }
        return ok[0];
    }

    /**
     * An order as a booking page makes it, with the pay header's fields: a flight CA1501 北京-上海,
     * a train G1 or a night at a hotel, tomorrow (VIP and mailing orders take none of them).
     */
    protected static String order(GatewayOptions api) {
        String day = LocalDate.now().plusDays(1) + " ";
        String[] fields = api == HotelApiEndpoint.CREATE_ORDER ? new String[]{"hotelName", "上海虹桥商务酒店",
                "hotelAddress", "上海市闵行区申虹路1号", "lat", "31.1945", "lon", "121.3180", "gtmOccupancy", day.trim(),
                "gtmLeave", LocalDate.now().plusDays(2).toString(), "countRoom", "1", "totalAmount", "468.00"}
                : api == TrainRequestType.CREATE_ORDER ? new String[]{"trafficNumber", "G1", "departTime", day + "07:00:00",
                "arriveTime", day + "11:29:00", "departCityName", "北京", "arriveCityName", "上海", "departStationName", "北京南",
                "arriveStationName", "上海虹桥", "totalAmount", "553.00"}
                : new String[]{"trafficNumber", "CA1501", "departTime", day + "08:30:00", "arriveTime", day + "10:45:00",
                "departCityName", "北京", "arriveCityName", "上海", "departStationName", "首都国际机场", "takeoffTerminal", "T3",
                "arriveStationName", "虹桥国际机场", "arriveTerminal", "T2", "totalAmount", "1250.00"};
        Map<String, String> body = new HashMap<>();
        for (int i = 0; i < fields.length; i += 2) {
            body.put(fields[i], fields[i + 1]);
        }
        return call(api, body, GetPayHeaderInfoReqBody.class).<GetPayHeaderInfoReqBody>getPreParseResponseBody().orderSerialNo;
    }

    /** Signs a member in through the app's own login screen with the code the stand-in sent. */
    protected static void signIn(String mobile) {
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity activity = login.get();
        ((EditText) activity.findViewById(R.id.et_login_mobile)).setText(mobile);
        activity.findViewById(R.id.tv_send_code).performClick();
        // The send's answer clears the code field: the code is typed after it.
        waitFor(() -> "验证码已发送！".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) activity.findViewById(R.id.et_verify_code)).setText(StubServer.lastVerifyCode(mobile));
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.btn_login).performClick();
        waitFor(activity::isFinishing);
    }

    /** WeChat answers the app: its SDK's channel starts the app's WXEntryActivity with the answer. */
    protected static WXEntryActivity wechatAnswers(BaseResp resp) {
        Application app = RuntimeEnvironment.getApplication();
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.send(new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        }, args);
        Intent answer = shadowOf(app).getNextStartedActivity();
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return entry;
    }
}

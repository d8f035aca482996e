/*
 * Performs the app's startup in its main process: routing, crypto, cache, the network interceptor
 * chain, analytics, the local database, bundled city lists, location, tracking, lifecycle
 * callbacks, the web container, image loading, sharing, preferences and push. init drives the
 * whole sequence in a fixed order, and each private helper handles one step. Later steps such as
 * routing the debug group run only after the router, network chain and preferences have been
 * configured earlier in the same call.
 */
package com.lanvedor.service.initializer.app;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import butterknife.ButterKnife;

import com.lanvedor.application.LanveDorApplication;
import com.lanvedor.entity.resbody.GetHotCityResBody;
import com.lanvedor.flight.cache.FlightCityCache;
import com.lanvedor.flight.entity.resbody.GetFlightAirportCityResBody;
import com.lanvedor.hotel.cache.HotelCityCache;
import com.lanvedor.hotel.entity.resbody.GetStayInCityResBody;
import com.lanvedor.module.database.DatabaseHelper;
import com.lanvedor.service.config.RouteGroup;
import com.lanvedor.service.config.intercepts.LoginInterceptor;
import com.lanvedor.service.initializer.app.net.HeaderInterceptor;
import com.lanvedor.service.initializer.app.net.SessionCheckHandler;
import com.lanvedor.service.initializer.app.database.PresetDatabaseFactory;
import com.lanvedor.service.initializer.app.image.PicassoConfig;
import com.lanvedor.service.initializer.app.lbs.LbsInitializer;
import com.lanvedor.service.initializer.app.track.TrackInfoProvider;
import com.lanvedor.service.module.photopick.upload.UploadImageManager;
import com.lanvedor.service.module.push.PushMessageHelper;
import com.lanvedor.service.module.share.ShareDataLoader;
import com.lanvedor.service.module.share.TCBSharePlatformRegistration;
import com.lanvedor.service.module.device.ChannelUtil;
import com.lanvedor.service.module.device.DeviceIdUtil;
import com.lanvedor.service.module.webapp.core.config.WebappConfigHolder;
import com.lanvedor.service.module.webapp.url.WebAppConfig;
import com.lanvedor.train.station.TrainCityHelper;
import com.lanvedor.train.entity.resbody.GetTrainStationResBody;
import com.lanvedor.util.ResourceEncoder;
import com.qualerel.app.AppContextHolder;
import com.qualerel.cache.CacheBuilder;
import com.qualerel.image.ImageLoader;
import com.qualerel.lib.analytics.AnalyticsAgent;
import com.qualerel.lib.biz.openssl.Crypto;
import com.qualerel.lib.vendor.huawei.HuaweiHelper;
import com.qualerel.netframe.chain.ChainContext;
import com.qualerel.share.support.SharePlatformRegistry;
import com.qualerel.track.TrackAgent;
import com.qualerel.urlroute.Router;
import com.qualerel.urlroute.annotation.RouteMapping;
import com.qualerel.utils.AppUtils;
import com.qualerel.utils.LogUtils;
import com.qualerel.utils.prefs.SharedPrefsUtils;
import com.qualerel.utils.ui.ToastUtils;
import com.qualerel.wxshare.WXShareManager;

/**
 * Maps the "login" path to LoginInterceptor; the mapping takes effect only when init passes this
 * class to Router.register.
 */
@RouteMapping(
        paths = "login"
        , pathTargets = LoginInterceptor.class
)
class AppInitializer {

    /**
     * The class is used only through its static methods, so no instance is ever needed.
     */
    private AppInitializer() {
        //Don't let anyone calls my constructor!!!
    }

    // All setup runs only in the process named exactly "com.lanvedor". Other processes of
    // the app, and a failed name lookup (""), skip everything.
    public static void init(Application application) {
        //只处理主进程
        if (getProcessName(application).equals("com.lanvedor")) {
            // Logging debug mode is set off unconditionally here rather than by build type.
            LogUtils.setDebug(false);

            //注册对应的路由事件
            Router.register(AppInitializer.class);
            // Routes the router cannot resolve go to WebAppRouteHandler, which stores them as web
            // app config instead of dropping them.
            Router.setErrorListener(new WebAppRouteHandler());

            //加密解密库初始化
            Crypto.init(application);

            //缓存库初始化
            CacheBuilder.with(application)
                    .setName("TCBusiness");

            //注入必要的拦截器
            ChainContext.init(application, new HeaderInterceptor(application), new SessionCheckHandler(application));

            initAnalytics(application);

            //本地数据库初始化
            DatabaseHelper.init(PresetDatabaseFactory.create(application));

            // Fills the flight, hotel and train city caches from bundled JSON assets; a failure is
            // only printed and startup continues without those caches.
            preloadCityLists(application);

            LbsInitializer.init();

            // Tracking sessions on this agent are later started, resumed and paused by
            // AppLifecycleCallbacks through AppSessionManager.
            TrackAgent.setInfoProvider(new TrackInfoProvider(application));

            // Registered once per main-process start; these callbacks count started activities to
            // detect foreground and background switches.
            application.registerActivityLifecycleCallbacks(new AppLifecycleCallbacks(application));

            //华为设备支持
            initHuaweiSupport(application);

            AppContextHolder.getInstance().init(application);

            //Web容器初始化
            WebappConfigHolder.getInstance().setWebappConfig(new WebAppConfig(application));
            //初始化图片加载器
            ImageLoader.getInstance().setConfig(new PicassoConfig(application));


            //注册分享平台
            SharePlatformRegistry.setProvider(new TCBSharePlatformRegistration());

            //初始化微信分享
            WXShareManager.getInstance().setConfig("YOUR_WX_APP_ID", new ShareDataLoader(), null);
            SharedPrefsUtils.init(application, "myPreferences_pro");

            //规整字体粒度
            normalizeFontScale(application);

            // Dispatches the debug route group with the application as context once the setup
            // steps above it have run.
            Router.from(RouteGroup.DEBUG).route(application);

            UploadImageManager.getInstance().init();
            PushMessageHelper.getInstance().startPushMessage(application);

            ButterKnife.setDebug(false);
        }
    }


    // The version name comes from LanveDorApplication.getApplication(), not from the context
    // passed in, so that static must already be set when init runs.
    private static void initAnalytics(Context context) {
        String channel = ChannelUtil.getChannel(context);
        String deviceId = DeviceIdUtil.getDeviceId(context);
        AnalyticsAgent.init(context
                , "YOUR_APP_ID"
                , "com.lanvedor"
                , AppUtils.getVersionName(LanveDorApplication.getApplication())
                , channel
                , deviceId
                , false);
    }

    /**
     * Finds this process's name by matching its pid in the running process list. It returns an
     * empty string when the activity service is unavailable or no entry matches, which makes init
     * skip all setup.
     */
    private static String getProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager processManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (processManager != null) {
            for (ActivityManager.RunningAppProcessInfo process : processManager.getRunningAppProcesses()) {
                if (process.pid == pid) {
                    return process.processName;
                }
            }
        }
        return "";
    }

    private static void initHuaweiSupport(final Application application) {
        // Compares the manufacturer after upper-casing it, so any letter case matches; an
        // exception from the vendor setup is swallowed and startup carries on.
        if ("HUAWEI".equals(Build.MANUFACTURER.toUpperCase())) {
            try {
                HuaweiHelper.init(application);
                // Toasts are enabled only when the vendor helper initialized without throwing.
                ToastUtils.setEnabled(true);
            } catch (Exception e) {
                //Only used on Huawei devices; failures are ignored.
            }
        }
    }

    /**
     * Pins the app's font scale to 1.0 so text ignores the system font-size setting; for example,
     * a user scale of 1.3 is reset to 1.0 on the application's resources.
     */
    private static void normalizeFontScale(Application application) {
        Resources res = application.getResources();
        Configuration cfg = res.getConfiguration();

        LogUtils.log("Configuration", "Got system font scale:%s", String.valueOf(cfg.fontScale));
        if (cfg.fontScale != 1.0f) {
            LogUtils.log("Configuration", "The system font scale will be changed to 1.0f!!");

            cfg.fontScale = 1.0f;
            // The edited Configuration has no effect until it is applied to the Resources object,
            // together with the current display metrics.
            res.updateConfiguration(cfg, res.getDisplayMetrics());
        } else {
            LogUtils.log("Configuration", "The system font scale is not need to change!!");
        }
    }

    private static void preloadCityLists(Application application) {
        // One try covers all six loads, so the first failure skips every load after it; for
        // example, a bad hotel list leaves the train cities and all three hot-city lists unset
        // while the flight cities stay loaded.
        try {
            FlightCityCache.setCities(ResourceEncoder.loadJsonAsset(
                    application, "flight_city_list.json", GetFlightAirportCityResBody.class
            ).citys);
            HotelCityCache.setCities(ResourceEncoder.loadJsonAsset(
                    application, "hotel_city_list.json", GetStayInCityResBody.class
            ).stayInCityByList);
            TrainCityHelper.setCities(ResourceEncoder.loadJsonAsset(
                    application, "train_city_list.json", GetTrainStationResBody.class
            ).stations);

            FlightCityCache.setHotCities(ResourceEncoder.loadJsonAsset(
                    application, "flight_hot_city_list.json", GetHotCityResBody.class
            ).cities);
            HotelCityCache.setHotCities(ResourceEncoder.loadJsonAsset(
                    application, "hotel_hot_city_list.json", GetHotCityResBody.class
            ).cities);
            TrainCityHelper.setHotCities(ResourceEncoder.loadJsonAsset(
                    application, "train_hot_city_list.json", GetHotCityResBody.class
            ).cities);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

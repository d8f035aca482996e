package com.qualerel.track;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.DisplayMetrics;

import com.qualerel.track.entity.TrackPageInfo;
import com.qualerel.utils.NetworkUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;
import java.util.UUID;

/**
 * Records page views and events of the app with the common fields of TrackInfo into TrackQueue,
 * and writes the queue to storage every flush interval and when the session pauses. Nothing is
 * uploaded: analytics is a host.
 * <p>
 * A session lasts while the app is in the foreground and up to 30 s after it goes to the
 * background; after that the next foreground starts a new one.
 */
public class TrackAgent {
    private static final String SEPARATOR = "^";
    private static final long SESSION_TIMEOUT = 30 * 1000;
    private static final String PREFS = "track2_pre";
    private static final String KEY_SESSION_COUNT = "track2_session_count";

    private static volatile TrackAgent instance;
    private static volatile TrackInfo infoProvider;

    private final Context context;
    private final TrackQueue queue;
    private final TrackParamReader params;

    private String sessionId;
    private long pausedAt;
    private long flushInterval = 60 * 1000;
    private long lastFlush = System.currentTimeMillis();

    private TrackAgent(Context context) {
        this.context = context.getApplicationContext();
        this.queue = new TrackQueue(this.context);
        this.queue.loadAll();
        this.params = new TrackParamReader(new InfoSource());
    }

    public static TrackAgent getInstance(Context context) {
        if (instance == null) {
            synchronized (TrackAgent.class) {
                if (instance == null) {
                    instance = new TrackAgent(context);
                }
            }
        }
        return instance;
    }

    public static void setInfoProvider(TrackInfo info) {
        infoProvider = info;
    }

    /**
     * Joins the parts with "^", null as "": ("a", null, "c") gives "a^^c".
     */
    public static String joinParams(String... parts) {
        StringBuilder sb = new StringBuilder();
        if (parts != null) {
            for (int i = 0; i < parts.length; i++) {
                if (i > 0) {
                    sb.append(SEPARATOR);
                }
                sb.append(parts[i] == null ? "" : parts[i]);
            }
        }
        return sb.toString();
    }

    //------------------------------------ session -------------------------------------------

    public synchronized boolean hasSession() {
        return sessionId != null && (pausedAt == 0 || System.currentTimeMillis() - pausedAt < SESSION_TIMEOUT);
    }

    public synchronized void startSession() {
        sessionId = UUID.randomUUID().toString();
        pausedAt = 0;
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        prefs.edit().putInt(KEY_SESSION_COUNT, prefs.getInt(KEY_SESSION_COUNT, 0) + 1).apply();
    }

    public synchronized void resumeSession() {
        pausedAt = 0;
    }

    public synchronized void pauseSession() {
        pausedAt = System.currentTimeMillis();
        flush();
    }

    public synchronized String getSessionId() {
        return sessionId == null ? "" : sessionId;
    }

    /**
     * Sessions started on this device so far.
     */
    public int getSessionCount() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(KEY_SESSION_COUNT, 0);
    }

    /**
     * How often, in milliseconds, the queue is written to storage.
     */
    public synchronized void setFlushInterval(long millis) {
        this.flushInterval = millis;
    }

    //------------------------------------ pages ---------------------------------------------

    public void trackPage(String pageName, TrackPageInfo pageInfo) {
        JSONObject page = entry("page", pageName);
        if (pageInfo != null) {
            put(page, "resourceId", pageInfo.resourceId);
            put(page, "resourceCity", pageInfo.resourceCity);
        }
        record(page, true);
    }

    public void trackPage(String pageName) {
        trackPage(pageName, null);
    }

    public void trackPageView(String pageName) {
        trackPage(pageName, null);
    }

    public void sendPageView(String pageName) {
        trackPage(pageName, null);
    }

    //------------------------------------ events --------------------------------------------

    public void sendEvent(Context context, String eventId, String label) {
        JSONObject event = entry("event", eventId);
        put(event, "label", label);
        record(event, false);
    }

    public void trackEvent(Context context, String eventId, String label) {
        sendEvent(context, eventId, label);
    }

    public void trackClick(String eventId) {
        sendEvent(context, eventId, "");
    }

    /**
     * An event of a business project: type is the event kind, value its details.
     */
    public void sendCommonEvent(Context context, String projectTag, String type, String pageRef, String value) {
        JSONObject event = entry("common", projectTag);
        put(event, "eventType", type);
        put(event, "pageRef", pageRef);
        put(event, "value", value);
        record(event, false);
    }

    public void trackPageEvent(String pageName, String category, String action, String eventId, String label) {
        JSONObject event = entry("pageEvent", eventId);
        put(event, "page", pageName);
        put(event, "category", category);
        put(event, "action", action);
        put(event, "label", label);
        record(event, false);
    }

    /**
     * A value-carrying event, e.g. a chosen filter.
     */
    public void trackPropertyEvent(String category, String label, String value, String desc) {
        JSONObject event = entry("property", category);
        put(event, "label", label);
        put(event, "value", value);
        put(event, "desc", desc);
        record(event, false);
    }

    public void trackOptEvent(String category, String action, String label, String value, String pageName) {
        JSONObject event = entry("opt", category);
        put(event, "action", action);
        put(event, "label", label);
        put(event, "value", value);
        put(event, "page", pageName);
        record(event, false);
    }

    //------------------------------------ queue ---------------------------------------------

    private JSONObject entry(String type, String name) {
        JSONObject obj = new JSONObject();
        put(obj, "type", type);
        put(obj, "name", name);
        put(obj, "time", String.valueOf(System.currentTimeMillis()));
        put(obj, "sessionId", getSessionId());
        try {
            put(obj, "appId", params.getAppId());
            put(obj, "deviceId", params.getDeviceId());
            put(obj, "channel", params.getChannel());
            put(obj, "version", params.getVersion());
            put(obj, "os", params.getOsVersion());
            put(obj, "model", params.getModel());
            put(obj, "network", params.getNetworkType());
            put(obj, "city", params.resolveCity(context));
            put(obj, "locSource", params.getLocationSource(context));
            put(obj, "loc", params.getEncryptedValue());
        } catch (RuntimeException e) {
            // The app's info is not ready (no place yet): the entry keeps what it has, and
            // tracking never breaks the screen that records it.
        }
        return obj;
    }

    private synchronized void record(JSONObject obj, boolean page) {
        if (page) {
            queue.addPage(obj);
        } else {
            queue.addEvent(obj);
        }
        if (System.currentTimeMillis() - lastFlush >= flushInterval) {
            flush();
        }
    }

    private synchronized void flush() {
        lastFlush = System.currentTimeMillis();
        queue.saveAll();
    }

    private static void put(JSONObject obj, String key, String value) {
        try {
            obj.put(key, value == null ? "" : value);
        } catch (JSONException ignored) {
            // keys are never null
        }
    }

    /**
     * Reads the common fields from the app's TrackInfo and the device.
     */
    private class InfoSource implements TrackParamSource {

        private String orEmpty(String s) {
            return s == null ? "" : s;
        }

        @Override
        public String getAppId() {
            return infoProvider == null ? "" : orEmpty(infoProvider.getChannelId());
        }

        @Override
        public String getDeviceId() {
            return infoProvider == null ? "" : orEmpty(infoProvider.getDeviceId());
        }

        @Override
        public String getChannel() {
            return infoProvider == null ? "" : orEmpty(infoProvider.getPlatformCode());
        }

        @Override
        public String getUserId() {
            return infoProvider == null ? "" : orEmpty(infoProvider.getUserId());
        }

        @Override
        public String getVersion() {
            return infoProvider == null ? "" : orEmpty(infoProvider.getVersionName());
        }

        @Override
        public String getOsVersion() {
            return Build.VERSION.RELEASE;
        }

        @Override
        public String getNetworkType() {
            return NetworkUtils.getNetworkType(context);
        }

        @Override
        public boolean isAbFlagSet() {
            return infoProvider != null && infoProvider.isDebugMode();
        }

        @Override
        public String getScreenSize() {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            return dm.widthPixels + "*" + dm.heightPixels;
        }

        @Override
        public String getModel() {
            return Build.MODEL;
        }

        @Override
        public String getLanguage() {
            return Locale.getDefault().getLanguage();
        }

        @Override
        public String getDeviceSignature() {
            return getDeviceId();
        }

        @Override
        public String getCountry() {
            return infoProvider == null ? "" : orEmpty(infoProvider.getCountry2());
        }

        @Override
        public String getProvince() {
            return infoProvider == null ? "" : orEmpty(infoProvider.getProvince2());
        }

        @Override
        public String getCity() {
            return infoProvider == null ? "" : orEmpty(infoProvider.getCity2());
        }

        @Override
        public String getCounty() {
            return infoProvider == null ? "" : orEmpty(infoProvider.getDistrict2());
        }

        @Override
        public String getSessionId() {
            return TrackAgent.this.getSessionId();
        }

        @Override
        public boolean hasSession() {
            return TrackAgent.this.hasSession();
        }

        @Override
        public String getRawValue() {
            if (infoProvider == null) {
                return "";
            }
            return joinParams(infoProvider.getLatitude(), infoProvider.getLongitude(),
                    String.valueOf(infoProvider.getLocationTime2()));
        }
    }
}

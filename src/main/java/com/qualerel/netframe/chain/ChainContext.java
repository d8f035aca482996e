package com.qualerel.netframe.chain;

import android.content.Context;

import com.qualerel.net.HttpTask;
import com.qualerel.net.impl.okhttp.OKHttpTask;
import com.qualerel.netframe.dispatch.ClientConfig;
import com.qualerel.netframe.engine.Dispatcher;
import com.qualerel.netframe.stats.StatsManager;
import com.qualerel.netframe.wrapper.gateway.entity.RequestHead;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

/**
 * Desc: Singleton context instance, providing necessary runtime configurations.
 */
public class ChainContext {
    private Context appContext;
    private NetConfig config;
    private StatsManager stats;
    private boolean initialized = false;

    /**
     * Filled only by setup; empty before initialize, so lookups return null until then.
     */
    private final HashMap<Type, ClientConfig> clientConfigs = new HashMap<>();
    /**
     * Reads config only when a head is built, so it must not run before initialize;
     * getRequestHeadFactory checks the config first.
     */
    private NetConfig.RequestHeadFactory requestHeadFactory = new NetConfig.RequestHeadFactory() {
        @Override
        public RequestHead newRequestHead(String serviceName) {
            RequestHead result = new RequestHead();
            // Request time as epoch milliseconds in decimal text.
            result.reqTime = String.valueOf(System.currentTimeMillis());
            result.accountID = config.getAppInfo().getAccountId();
            result.version = config.getAppInfo().getVersion();
            result.serviceName = serviceName;
            // Signed last, after every other field of the head has been filled in, using the app's
            // sign key.
            result.digitalSign = result.sign(config.getAppInfo().getSignKey());
            return result;
        }
    };

    public static enum Type {
        FOREGROUND, BACKGROUND
    }

    // This is a singleton class
    private ChainContext() {
    }

    /**
     * Holder idiom: the JVM creates INSTANCE once, on first use of this class, and makes that
     * creation thread-safe.
     */
    private static class InstanceHolder {
        private static final ChainContext INSTANCE = new ChainContext();
    }

    //---------------------------------------- static methods --------------------------------------

    /**
     * Initializes the {@link ChainContext}.
     * This method should be called before accessing any of the {@link ChainContext} components.
     *
     * @param appContext calling application's appContext.
     * @param config     {@link NetConfig}.
     */
    public static void initialize(Context appContext, NetConfig config, StatsManager stats) {
        // Only the first call has any effect; later calls keep the earlier context, config and
        // stats.
        InstanceHolder.INSTANCE.setup(appContext, config, stats);
    }

    /**
     * Same as {@link #initialize}.
     */
    public static void init(Context appContext, NetConfig config, StatsManager stats) {
        initialize(appContext, config, stats);
    }

    /**
     * Global instance of {@link NetConfig}.
     *
     * @return Current configuration of application.
     */
    public static NetConfig getConfig() {
        // Throws NotInitializedException if the config or its service config, app info or header
        // provider is null.
        return InstanceHolder.INSTANCE.requireConfig();
    }


    public static NetConfig.RequestHeadFactory getRequestHeadFactory() {
        return InstanceHolder.INSTANCE.requireRequestHeadFactory();
    }

    /**
     * Find the {@link ClientConfig} by given type.
     *
     * @param type {@link Type#BACKGROUND} or {@link Type#FOREGROUND}
     * @return {@link ClientConfig} given by type, {@code null} if none is registered.
     */
    public static ClientConfig getClientConfig(Type type) {
        // Returns null before initialize, because no client configs are registered until then.
        return InstanceHolder.INSTANCE.findClientConfig(type);
    }

    /**
     * Create a {@link Dispatcher} for the given type.
     *
     * @return {@link Dispatcher} instance created from the {@link ClientConfig} of the type
     * @see Dispatcher
     * @see HttpTask
     */
    public static Dispatcher getRequestFactory(Type type) {
        // Each call builds a new Dispatcher with a new strict task; the dispatchers share no task.
        return InstanceHolder.INSTANCE.createRequestFactory(type);
    }

    /**
     * Application context.
     * @return The application context of the context passed to {@link #initialize}.
     * @see #initialize
     */
    public static Context getAppContext() {
        return InstanceHolder.INSTANCE.getContext();
    }

    //---------------------------------------- implementations -------------------------------------

    /**
     * Create an {@link HttpTask} as a special event sender. Currently, {@link OKHttpTask} is used.
     *
     * @param strict <p>Security strategy of the returned {@link HttpTask}.</p>
     *               <p>{@code true} indicates to use strict security stragegy.Otherwise use the
     *               platform's default security checks for the returned task.</p>
     * @return An instance of {@link HttpTask}
     */
    private HttpTask createTask(boolean strict) {
        HttpTask retObj = new OKHttpTask();
        // Connect timeout is 5 s and read timeout is 40 s, both given in milliseconds.
        retObj.setConnectTimeout((long) 5 * 1000, TimeUnit.MILLISECONDS);
        retObj.setReadTimeout((long) 40 * 1000, TimeUnit.MILLISECONDS);

        // Only non-strict tasks get the platform default hostname verifier and a socket factory
        // from a fresh TLS context.
        if (!strict) {
            retObj.setHostnameVerifier(SslHelper.getHostnameVerifier());
            retObj.setSSLSocketFactory(SslHelper.getSocketFactory());
        }
        return retObj;
    }

    /**
     * Does not check appContext or stats, so those may still be null when this passes.
     */
    private void checkConfig() {
        if (config == null
                || config.getServiceConfig() == null
                || config.getAppInfo() == null
                || config.getHeaderProvider() == null) {
            throw new NotInitializedException();
        }
    }

    public Context getContext() {
        return appContext;
    }

    private Dispatcher createRequestFactory(Type type) {
        return new Dispatcher(findClientConfig(type), createTask(true), stats);
    }

    private ClientConfig findClientConfig(Type type) {
        return clientConfigs.get(type);
    }

    public NetConfig requireConfig() {
        checkConfig();
        return config;
    }

    public NetConfig.RequestHeadFactory requireRequestHeadFactory() {
        checkConfig();
        return requestHeadFactory;
    }

    /**
     * Initializes the {@link ChainContext} once.
     *
     * @param appContext calling application's appContext.
     * @param config     {@link NetConfig}.
     */
    private void setup(Context appContext, NetConfig config, StatsManager stats) {
        if (!initialized) {
            // Keeps the application context rather than the one passed in; a null appContext
            // throws here.
            this.appContext = appContext.getApplicationContext();
            this.config = config;
            this.stats = stats;

            // Type names match the enum names: FOREGROUND gets 60 and 7, BACKGROUND gets 20 and 3.
            ClientConfig fgCfg = new ClientConfig(Type.FOREGROUND.name(), 60, 7);
            ClientConfig bgCfg = new ClientConfig(Type.BACKGROUND.name(), 20, 3);
            clientConfigs.put(Type.FOREGROUND, fgCfg);
            clientConfigs.put(Type.BACKGROUND, bgCfg);

            initialized = true;
        }
    }

    static class SslHelper {
        public static HostnameVerifier getHostnameVerifier() {
            return HttpsURLConnection.getDefaultHostnameVerifier();
        }

        public static SSLSocketFactory getSocketFactory() {
            SSLSocketFactory sFactory = null;
            try {
                SSLContext context = SSLContext.getInstance("TLS");
                // Null key and trust managers make the context use the installed default ones.
                context.init(null, null, new SecureRandom());
                sFactory = context.getSocketFactory();
            } catch (Exception ignored) {
            }
            // Null if the TLS context could not be created or initialised; the exception is
            // swallowed.
            return sFactory;
        }
    }
}

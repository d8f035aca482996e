/*
 * Coordinates location requests: callers register one-shot LocationCallback objects and long-lived
 * LocationObserver objects, and one engine request answers every callback waiting at that moment.
 * startLocation marks the client as locating, then reuses a fix under one second old or asks the
 * debug engine or the shared engine. Engine results arrive in DefListener, are processed on a
 * thread pool by LocationProcessor, and come back through DefCallback, which caches the place and
 * posts delivery to the main-thread handler. That handler also runs per-callback timeouts and the
 * optional periodic auto-location loop. init must run first, since both lazy holders read the
 * static context and config when they load.
 */
package com.lanvedor.module.location;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lanvedor.module.location.entity.PlaceInfo;
import com.lanvedor.module.location.utils.LocationUtil;
import com.qualerel.location.FailInfo;
import com.qualerel.location.LocationEngine;
import com.qualerel.location.LocationInfo;
import com.qualerel.location.LocationOption;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LocationClient {
   private static final String HK_CODE = "1852";
   private static final String MO_CODE = "1853";
   /**
    * A timeout message carries its callback in msg.obj so it can be cancelled per request.
    */
   private static final int MSG_AUTO_LOCATION = 2;
   private static final int MSG_TIME_OUT = 1;
   private static Context sContext;
   /**
    * Read only when DefaultHolder first loads, so calling init after getDefault does not change
    * the default client.
    */
   private static LocationConfig sDefConfig;
   /**
    * Shared by all clients. It holds the last successful place, stamped with the time it was
    * received, and is used for the one-second reuse and the cache window.
    */
   private static PlaceInfo sLastPlace;
   private boolean mDebugEnabled;
   /**
    * Debug override for the auto span in milliseconds; -1 means unset.
    */
   private long mDebugLocationSpan = -1L;
   private IDebugEngine mDebugEngine;
   private LocationConfig mConfig;
   private LocationCallback mInnerCallback;
   private boolean mIsAutoTaskStarted;
   /**
    * True while a request is outstanding. startLocation returns early while it is set, so
    * callbacks added meanwhile share the in-flight result.
    */
   private boolean mIsLocating;
   /**
    * Pending one-shot callbacks, each removed once it gets an outcome. CopyOnWriteArraySet
    * iterates a snapshot, so the loops below may remove entries as they go, and adding the same
    * callback twice keeps one entry.
    */
   private CopyOnWriteArraySet<LocationCallback> mCallbackSet;
   private Handler mHandler;
   private CopyOnWriteArraySet<LocationObserver> mObserverSet;
   /**
    * Runs debug engine starts, LocationProcessor work and observer calls off the main thread.
    */
   private ExecutorService mTreadExecutor;

   private LocationClient(LocationConfig config) {
      this.mConfig = config;
      this.mInnerCallback = new LocationClient.DefCallback();
      // Each client registers its own listener on the one static engine, so every client sees
      // every engine result.
      EngineHolder.engine.registerListener(new LocationClient.DefListener());
      this.mCallbackSet = new CopyOnWriteArraySet<>();
      // Delivery, timeout and auto-location messages all run on the main looper, one after
      // another.
      this.mHandler = new LocationClient.LocationHandler(Looper.getMainLooper());
      this.mTreadExecutor = Executors.newCachedThreadPool();
   }

   private static LocationClient createClient(LocationConfig config) {
      LocationClient client;
      if(config == null) {
         client = DefaultHolder.defaultInstance;
      } else {
         client = new LocationClient(config);
      }

      return client;
   }

   /**
    * The debug span wins only when debug mode is on and the span is positive. For example, with
    * debug on and 30000 set this gives 30000; with debug off it gives the config span, 60000 by
    * default.
    */
   private long getAutoLocationSpan() {
      long span;
      if(this.mDebugEnabled && this.mDebugLocationSpan > 0L) {
         span = this.mDebugLocationSpan;
      } else {
         span = this.mConfig.getAutoLocationSpan();
      }

      return span;
   }

   public static LocationClient getDefault() {
      return DefaultHolder.defaultInstance;
   }

   public static PlaceInfo getLastCache() {
      return LocationUtil.loadLocationCache(sContext);
   }

   /**
    * Never returns null. Before any fix it stores an empty PlaceInfo in sLastPlace, and the later
    * freshness checks then read that object.
    */
   public static PlaceInfo getLastPlace() {
      if(sLastPlace == null) {
         sLastPlace = new PlaceInfo();
      }

      return sLastPlace;
   }

   /**
    * A null failInfo becomes a FailInfo of type 7; every pending callback is failed, has its
    * timeout message cancelled and is removed.
    */
   private void handleLocationFail(FailInfo failInfo) {
      if(failInfo == null) {
         failInfo = new FailInfo().setType(7);
      }

      this.mIsLocating = false;
      if(this.mCallbackSet != null && this.mCallbackSet.size() != 0) {
         Iterator<LocationCallback> iterator = this.mCallbackSet.iterator();

         while(iterator.hasNext()) {
            LocationCallback callback = iterator.next();
            if(callback != null) {
               this.mHandler.removeMessages(MSG_TIME_OUT, callback);
               callback.onFail(failInfo);
            }

            this.mCallbackSet.remove(callback);
         }
      }

   }

   /**
    * Observers hear every success handed here, even when this client is not locating. Callbacks
    * are answered only while a request is in flight, so a late result after a timeout or failure
    * reaches observers alone.
    */
   private void handleLocationSuccess(final PlaceInfo placeInfo) {
      if(this.mObserverSet != null && this.mObserverSet.size() > 0) {
         for (LocationObserver observer : mObserverSet) {
            if (observer != null) {
               mTreadExecutor.execute(new Runnable() {
                  @Override
                  public void run() {
                     observer.onLocationSuccess(placeInfo);
                  }
               });
            }
         }
      }

      if(this.mIsLocating) {
         this.mIsLocating = false;
         if(this.mCallbackSet == null || this.mCallbackSet.size() == 0) {
            return;
         }

         Iterator<LocationCallback> iterator = this.mCallbackSet.iterator();

         while(iterator.hasNext()) {
            LocationCallback callback = iterator.next();
            if(callback != null) {
               this.mHandler.removeMessages(MSG_TIME_OUT, callback);
               callback.onSuccess(placeInfo);
            }

            this.mCallbackSet.remove(callback);
         }
      }

   }

   private void handleLocationTimeOut() {
      this.mIsLocating = false;
      if(this.mCallbackSet != null && this.mCallbackSet.size() != 0) {
         Iterator<LocationCallback> iterator = this.mCallbackSet.iterator();

         while(iterator.hasNext()) {
            LocationCallback callback = iterator.next();
            if(callback != null) {
               this.mHandler.removeMessages(MSG_TIME_OUT, callback);
               callback.onTimeOut();
            }

            this.mCallbackSet.remove(callback);
         }
      }

   }

   public static void init(Context context, LocationConfig config) {
      sContext = context.getApplicationContext();
      sDefConfig = config;
   }

   /**
    * Only the callback carried in msg.obj is told, and only if it is still pending. mIsLocating
    * stays true, so the engine request carries on for the other callbacks.
    */
   private void notifyTimeOut(Message msg) {
      if(this.mIsLocating && msg != null && msg.obj != null) {
         LocationCallback callback = (LocationCallback)msg.obj;
         if(this.mCallbackSet.contains(callback)) {
            this.mCallbackSet.remove(callback);
            callback.onTimeOut();
         }
      }

   }

   /**
    * Returns false when no request was started: either the callback is null, or a place newer than
    * cacheTime is served at once on the caller's thread with isCache set. Example: with cacheTime
    * 120000, a fix 90000 ms old is served from cache, while one 130000 ms old shows the dialog and
    * starts a request. The dialog is not dismissed here.
    */
   private boolean startLocationWithCache(Dialog loadingDialog, long cacheTime, LocationCallback callback) {
      boolean result = true;
      if(callback == null) {
         result = false;
      } else {
         long timestamp = sLastPlace == null?0L:sLastPlace.getLocationTime();
         if(sLastPlace != null && System.currentTimeMillis() - timestamp < cacheTime) {
            result = false;
            sLastPlace.setIsCache(true);
            callback.onSuccess(sLastPlace);
            this.mHandler.removeMessages(MSG_TIME_OUT, callback);
         } else {
            if(loadingDialog != null) {
               loadingDialog.show();
            }

            this.startLocation(callback);
         }
      }

      return result;
   }

   private void startNextAutoLocationTask() {
      if(this.mConfig.isAutoLocationEnabled() && this.mIsAutoTaskStarted) {
         // Dropping any pending auto message first keeps a single one queued, so the next run
         // comes one span after the latest result.
         this.mHandler.removeMessages(MSG_AUTO_LOCATION);
         this.mHandler.sendEmptyMessageDelayed(MSG_AUTO_LOCATION, this.getAutoLocationSpan());
      }

   }

   public LocationClient addCallback(LocationCallback callback) {
      synchronized(this) {
         if(this.mCallbackSet == null) {
            this.mCallbackSet = new CopyOnWriteArraySet<>();
         }
      }

      this.mCallbackSet.add(callback);
      return this;
   }

   public void addObserver(LocationObserver observer) {
      synchronized(this) {
         if(this.mObserverSet == null) {
            this.mObserverSet = new CopyOnWriteArraySet<>();
         }
      }

      this.mObserverSet.add(observer);
   }

   /**
    * Converts back to seconds: 30000 gives 30, and the unset value -1 comes back as -1.
    */
   public int getDebugAutoLocationSpan() {
      int span = this.mDebugLocationSpan > 0L?(int)(this.mDebugLocationSpan / 1000L):(int)this.mDebugLocationSpan;
      return span;
   }

   public IDebugEngine getDebugEngine() {
      return this.mDebugEngine;
   }

   public boolean isDebugEnabled() {
      return this.mDebugEnabled;
   }

   public void removeCallback(LocationCallback callback) {
      if(this.mCallbackSet != null) {
         this.mCallbackSet.remove(callback);
      }

   }

   public void removeObserver(LocationObserver observer) {
      if(this.mObserverSet != null) {
         this.mObserverSet.remove(observer);
      }

   }

   /**
    * Positive seconds become milliseconds, so 30 becomes 30000, and a request starts at once; the
    * new span takes effect from the next scheduled run. Zero or a negative value clears the
    * override.
    */
   public void setDebugAutoLocationSpan(int span) {
      if(span > 0) {
         this.mDebugLocationSpan = (long)(span * 1000);
         this.startLocation();
      } else {
         this.mDebugLocationSpan = -1L;
      }

   }

   public void setDebugEnabled(boolean debugEnabled) {
      this.mDebugEnabled = debugEnabled;
   }

   public void setDebugEngine(IDebugEngine debugEngine) {
      this.mDebugEngine = debugEngine;
      if(this.mDebugEngine != null) {
         // Giving the debug engine its own DefListener sends its results through the same
         // processing and delivery path.
         this.mDebugEngine.registerListener(new LocationClient.DefListener());
      }

   }

   public LocationCallback startLocation(LocationCallback callback) {
      if(callback == null) {
         callback = null;
      } else {
         // Adding the callback before starting ensures it is already pending when any result,
         // including the posted one-second reuse, is delivered.
         this.addCallback(callback);
         this.startLocation();
      }

      return callback;
   }

   public LocationCallback startLocation(LocationParams params, LocationCallback callback) {
      if(callback == null) {
         callback = null;
      } else {
         if(params != null && params.isCacheEnabled()) {
            // A cache hit returns here, before any timeout is armed.
            boolean fromEngine = this.startLocationWithCache(params.getLoadingDialog(), params.getCacheTime(), callback);
            if(!fromEngine) {
               return callback;
            }
         } else {
            this.startLocation(callback);
         }

         if(params != null && params.isTimeOutEnabled()) {
            // The message carries the callback object, so each delivery path can cancel this
            // timeout through removeMessages with that callback.
            Message msg = this.mHandler.obtainMessage(MSG_TIME_OUT, callback);
            this.mHandler.sendMessageDelayed(msg, params.getTimeOut());
         }
      }

      return callback;
   }

   public void startLocation() {
      // Only the flag checks are locked, which is enough to keep overlapping calls from starting a
      // second request.
      synchronized(this) {
         if(this.mIsLocating) {
            return;
         }

         // Only the first request arms the periodic task. The task then re-arms itself after each
         // result.
         if(this.mConfig.isAutoLocationEnabled() && !this.mIsAutoTaskStarted) {
            this.mHandler.sendEmptyMessageDelayed(MSG_AUTO_LOCATION, this.getAutoLocationSpan());
            this.mIsAutoTaskStarted = true;
         }

         this.mIsLocating = true;
      }

      long timestamp = sLastPlace == null?0L:sLastPlace.getLocationTime();
      // A fix under 1000 ms old is reused instead of asking the engine. It is posted so that
      // delivery still runs on the handler, and the auto loop is re-armed just as it is for a real
      // result.
      if(sLastPlace != null && System.currentTimeMillis() - timestamp < 1000L) {
         this.mHandler.post(new Runnable() {
            public void run() {
               LocationClient.this.startNextAutoLocationTask();
               LocationClient.this.handleLocationSuccess(LocationClient.sLastPlace);
            }
         });
      } else if(this.mDebugEnabled && this.mDebugEngine != null) {
         this.mTreadExecutor.execute(new Runnable() {
            public void run() {
               LocationClient.this.mDebugEngine.startLocation();
            }
         });
      } else {
         EngineHolder.engine.startLocation();
      }

   }

   public void stopAutoLocationTask() {
      // Clearing the flag lets the next startLocation arm the loop again.
      this.mIsAutoTaskStarted = false;
      this.mHandler.removeMessages(MSG_AUTO_LOCATION);
   }

   private class DefCallback implements LocationCallback {
      /**
       * Failures are dropped unless this client has a request in flight.
       */
      public void onFail(final FailInfo failInfo) {
         if(LocationClient.this.mIsLocating) {
            LocationClient.this.mHandler.post(new Runnable() {
               public void run() {
                  LocationClient.this.handleLocationFail(failInfo);
               }
            });
         }
      }

      public void onSuccess(final PlaceInfo placeInfo) {
         // A null place counts as a type 7 failure. Otherwise the place is stamped, shared through
         // sLastPlace and persisted before delivery is posted, so the cache updates even when no
         // request is in flight.
         if(placeInfo == null) {
            this.onFail(new FailInfo().setType(7));
         } else {
            placeInfo.setLocationTime(System.currentTimeMillis());
            LocationClient.sLastPlace = placeInfo;
            LocationUtil.saveLocationCache(LocationClient.sContext, placeInfo);
            LocationClient.this.mHandler.post(new Runnable() {
               public void run() {
                  LocationClient.this.handleLocationSuccess(placeInfo);
               }
            });
         }

      }

      public void onTimeOut() {
         if(LocationClient.this.mIsLocating) {
            LocationClient.this.mHandler.post(new Runnable() {
               public void run() {
                  LocationClient.this.handleLocationTimeOut();
               }
            });
         }

      }
   }

   private class DefListener implements LocationEngine.LocationListener {
      public void onLocationFail(FailInfo bdLocationFailInfo) {
         if(LocationClient.this.mIsLocating) {
            // The auto loop is re-armed only for results that answer this client's own request.
            LocationClient.this.startNextAutoLocationTask();
         }

         // Engine failure type 3 is reported as a timeout; any other type is reported as a
         // failure.
         if(bdLocationFailInfo.getType() == 3) {
            LocationClient.this.mInnerCallback.onTimeOut();
         } else {
            LocationClient.this.mInnerCallback.onFail(bdLocationFailInfo);
         }

      }

      public void onReceiveLocation(final LocationInfo location) {
         if(LocationClient.this.mIsLocating) {
            LocationClient.this.startNextAutoLocationTask();
         }

         LocationClient.this.mTreadExecutor.execute(new Runnable() {
            public void run() {
               // When the locality code equals HK_CODE or MO_CODE, city and country are
               // overwritten with fixed strings before processing.
               if(HK_CODE.equals(location.getLocalityCode())) {
                  location.setCity("香港");
                  location.setCountry("中国");
               } else if(MO_CODE.equals(location.getLocalityCode())) {
                  location.setCity("澳门");
                  location.setCountry("中国");
               }

               LocationProcessor.processLocation(location, LocationClient.this.mConfig, LocationClient.this.mInnerCallback);
            }
         });
      }
   }

   private static class DefaultHolder {
      /**
       * Without an init config, the default client has foreign and auto location enabled with the
       * 60000 ms default span.
       */
      private static final LocationClient defaultInstance = new LocationClient(LocationClient.sDefConfig != null?LocationClient.sDefConfig:LocationConfig.build().setForeignEnabled(true).setAutoLocationEnabled(true));
   }

   private static class EngineHolder {
      private static final LocationEngine engine;

      static {
         // Created once, when the first client is constructed, using the context stored by init.
         engine = LocationEngine.createEngine(LocationClient.sContext, LocationOption.createDefaultOption().setProductName("tongcheng"));
      }
   }

   private class LocationHandler extends Handler {
      LocationHandler(Looper looper) {
         super(looper);
      }

      public void handleMessage(Message msg) {
         switch(msg.what) {
         case MSG_TIME_OUT:
            LocationClient.this.notifyTimeOut(msg);
            break;
         // Ignored after stopAutoLocationTask. Otherwise it starts a request, and the arrival of
         // that result schedules the next run.
         case MSG_AUTO_LOCATION:
            if(LocationClient.this.mIsAutoTaskStarted) {
               LocationClient.this.startLocation();
            }
         }

         super.handleMessage(msg);
      }
   }
}

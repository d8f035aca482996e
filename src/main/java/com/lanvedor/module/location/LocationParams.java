/*
 * Per-request options for LocationClient.startLocation with params. Both the cache check and the
 * timeout are off until enabled, and all times are in milliseconds.
 */
package com.lanvedor.module.location;

import android.app.Dialog;

public class LocationParams {
   public static final long CACHE_TIME = 120000L;
   public static final long TIME_OUT = 60000L;
   /**
    * A cached place younger than this is returned instead of starting a request.
    */
   private long mCacheTime = 120000L;
   private boolean mCacheEnabled;
   /**
    * Shown only when a new request actually starts; LocationClient never dismisses it.
    */
   private Dialog mDialog;
   /**
    * Delay before this request's callback alone gets onTimeOut.
    */
   private long mTimeOut = 60000L;
   private boolean mTimeOutEnabled;

   public long getCacheTime() {
      return this.mCacheTime;
   }

   public Dialog getLoadingDialog() {
      return this.mDialog;
   }

   public long getTimeOut() {
      return this.mTimeOut;
   }

   public boolean isCacheEnabled() {
      return this.mCacheEnabled;
   }

   public boolean isTimeOutEnabled() {
      return this.mTimeOutEnabled;
   }

   public LocationParams setCacheEnabled(boolean enabled) {
      this.mCacheEnabled = enabled;
      return this;
   }

   public LocationParams setCacheTime(long millis) {
      this.mCacheTime = millis;
      return this;
   }

   public LocationParams setLoadingDialog(Dialog loadingDialog) {
      this.mDialog = loadingDialog;
      return this;
   }

   public LocationParams setTimeOut(long millis) {
      this.mTimeOut = millis;
      return this;
   }

   public LocationParams setTimeOutEnabled(boolean enabled) {
      this.mTimeOutEnabled = enabled;
      return this;
   }
}

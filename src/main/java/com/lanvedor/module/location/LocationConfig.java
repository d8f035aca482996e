/*
 * Fluent settings object for LocationClient. By default it has auto location off with a 60000 ms
 * span, foreign and Google off, and place on. LocationClient itself reads only the auto-location
 * flag and span, and passes the whole object to LocationProcessor.
 */
package com.lanvedor.module.location;

public class LocationConfig {
   public static final long AUTO_LOCATION_SPAN = 60000L;
   private boolean mAutoLocationEnabled = false;
   private long mAutoLocationSpan = 60000L;
   private boolean mForeignEnabled = false;
   private boolean mGoogleEnabled = false;
   private boolean mPlaceEnable = true;

   private LocationConfig() {
   }

   public static LocationConfig build() {
      return new LocationConfig();
   }

   public long getAutoLocationSpan() {
      return this.mAutoLocationSpan;
   }

   public boolean isAutoLocationEnabled() {
      return this.mAutoLocationEnabled;
   }

   public boolean isForeignEnabled() {
      return this.mForeignEnabled;
   }

   public boolean isGoogleEnabled() {
      return this.mGoogleEnabled;
   }

   public boolean isPlaceEnable() {
      return this.mPlaceEnable;
   }

   public LocationConfig setAutoLocationEnabled(boolean enabled) {
      this.mAutoLocationEnabled = enabled;
      return this;
   }

   public LocationConfig setForeignEnabled(boolean enabled) {
      this.mForeignEnabled = enabled;
      return this;
   }

   public LocationConfig setGoogleEnabled(boolean enabled) {
      this.mGoogleEnabled = enabled;
      return this;
   }

   /**
    * In milliseconds. Android's Handler treats zero or a negative delay as immediate, so such a
    * value makes auto runs follow each result at once.
    */
   public LocationConfig setLocationSpan(long millis) {
      this.mAutoLocationSpan = millis;
      return this;
   }

   public LocationConfig setPlaceEnable(boolean enable) {
      this.mPlaceEnable = enable;
      return this;
   }
}

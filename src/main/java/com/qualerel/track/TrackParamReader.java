/*
 * Reads tracking parameters from a TrackParamSource and answers with empty strings, "0" or false
 * when no source was given, so callers need no null checks. Location values fall back to strings
 * stored in the track2_pre SharedPreferences file when the source gives an empty one, and
 * getLocationSource reports which of the two applies. getEncryptedValue passes the source's raw
 * value through TrackCipher only when a device signature is present.
 */
package com.qualerel.track;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

class TrackParamReader {
    private TrackParamSource source;

    TrackParamReader(TrackParamSource s) {
        this.source = s;
    }

    private static String readPref(Context context, String key) {
        // Mode 0 is Context.MODE_PRIVATE. A missing key reads as an empty string, never null.
        SharedPreferences pre = context.getSharedPreferences("track2_pre", 0);
        return pre.getString(key, "");
    }

    // Falls back to the locally stored value when the given value is empty
    private static String readPrefOrDefault(Context context, String value, String key) {
        // TextUtils.isEmpty treats null as empty. Example: a source city of "" with a stored "X"
        // gives "X", while a source city of "Y" gives "Y" without reading preferences.
        return TextUtils.isEmpty(value) ? readPref(context, key) : value;
    }

    String getAppId() {
        return this.source == null ? "" : this.source.getAppId();
    }

    String getDeviceId() {
        return this.source == null ? "" : this.source.getDeviceId();
    }

    String getChannel() {
        return this.source == null ? "" : this.source.getChannel();
    }

    String getUserId() {
        return this.source == null ? "" : this.source.getUserId();
    }

    String getVersion() {
        return this.source == null ? "" : this.source.getVersion();
    }

    String getOsVersion() {
        return this.source == null ? "" : this.source.getOsVersion();
    }

    String getNetworkType() {
        return this.source == null ? "" : this.source.getNetworkType();
    }

    String getAbFlag() {
        // Unlike the other getters, this yields "0" rather than an empty string when there is no
        // source.
        return this.source != null && this.source.isAbFlagSet() ? "1" : "0";
    }

    String getScreenSize() {
        return source == null ? "" : this.source.getScreenSize();
    }

    String getModel() {
        return this.source == null ? "" : this.source.getModel();
    }

    String getLanguage() {
        return source == null ? "" : this.source.getLanguage();
    }

    String getDeviceSignature() {
        return this.source == null ? "" : this.source.getDeviceSignature();
    }

    String getCountry() {
        return this.source == null ? "" : this.source.getCountry();
    }

    String getProvince() {
        return this.source == null ? "" : this.source.getProvince();
    }

    String getCity() {
        return this.source == null ? "" : this.source.getCity();
    }

    String getCounty() {
        return this.source == null ? "" : this.source.getCounty();
    }

    String resolveCountry(Context context) {
        return readPrefOrDefault(context, getCountry(), "track2_country");
    }

    String resolveProvince(Context context) {
        return readPrefOrDefault(context, getProvince(), "track2_province");
    }

    String resolveCity(Context context) {
        return readPrefOrDefault(context, getCity(), "track2_city");
    }

    String resolveCounty(Context context) {
        return readPrefOrDefault(context, getCounty(), "track2_county");
    }

    String getSessionId() {
        return source == null ? "" : this.source.getSessionId();
    }

    boolean hasSession() {
        return this.source != null && this.source.hasSession();
    }

    String getLocationSource(Context context) {
        String city = this.source == null ? "" : this.source.getCity();
        // Returns "2" when the source has a city or no city is stored. It returns "1" only when
        // the source city is empty and a stored city exists, which is exactly when resolveCity
        // falls back to preferences.
        return !TextUtils.isEmpty(city) || TextUtils.isEmpty(readPref(context, "track2_city")) ? "2" : "1";
    }

    public String getEncryptedValue() {
        // With no source or an empty device signature, this yields an empty string without calling
        // the cipher.
        return this.source == null ? "" : TextUtils.isEmpty(getDeviceSignature()) ? "" : TrackCipher.encrypt(this.source.getRawValue());
    }
}

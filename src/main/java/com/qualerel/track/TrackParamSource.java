package com.qualerel.track;

/**
 * Common fields recorded with every track entry, read through TrackParamReader.
 */
interface TrackParamSource {
    String getAppId();

    String getDeviceId();

    String getChannel();

    String getUserId();

    String getVersion();

    String getOsVersion();

    String getNetworkType();

    boolean isAbFlagSet();

    String getScreenSize();

    String getModel();

    String getLanguage();

    String getDeviceSignature();

    String getCountry();

    String getProvince();

    String getCity();

    String getCounty();

    String getSessionId();

    boolean hasSession();

    /**
     * The value stored only in encrypted form (the precise position).
     */
    String getRawValue();
}

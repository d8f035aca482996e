package com.qualerel.location;

/**
 * How the engine locates: address lookup, one fix or repeated fixes every locationSpan ms, and
 * the accuracy mode. Setters return this for chaining.
 */
public class LocationOption {

    public enum LocationMode {
        HIGH_ACCURACY,
        BATTERY_SAVING,
        DEVICE_ONLY
    }

    private boolean addressEnabled = true;
    private boolean autoLocationEnabled;
    private long locationSpan;
    private LocationMode locationMode = LocationMode.HIGH_ACCURACY;
    private String productName;

    /**
     * One high-accuracy fix with its address.
     */
    public static LocationOption createDefaultOption() {
        return new LocationOption();
    }

    public boolean isAddressEnabled() {
        return addressEnabled;
    }

    public boolean isAutoLocationEnabled() {
        return autoLocationEnabled;
    }

    public long getLocationSpan() {
        return locationSpan;
    }

    public LocationMode getLocationMode() {
        return locationMode;
    }

    /**
     * Name of the product the fixes are made for.
     */
    public LocationOption setProductName(String productName) {
        this.productName = productName;
        return this;
    }
}

package com.lanvedor.hotel.city;

/**
 * Data versions of the hotel city lists that the preset database carries.
 */
public final class HotelCityVersions {

    /**
     * Version of the domestic list; the preset migration stores the same value.
     */
    public static final String defaultInlandVersion = "1";

    /**
     * Version of the international list; the preset migration stores the same value.
     */
    public static final String defaultOverseasVersion = "1";

    private HotelCityVersions() {
    }
}

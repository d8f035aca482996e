package com.lanvedor.dialog;

/**
 * The gateway services some callers name through BusinessApi; each constant is the service of the
 * same name in com.lanvedor.api.
 */
public final class BusinessApi {

    private BusinessApi() {
    }

    public static final class JourneyApi {
        public static final com.lanvedor.api.JourneyApi UPDATE_TRIP_ITEM = com.lanvedor.api.JourneyApi.UPDATE_TRIP_ITEM;
        public static final com.lanvedor.api.JourneyApi DELETE_BILL_TYPE = com.lanvedor.api.JourneyApi.DELETE_BILL_TYPE;
        public static final com.lanvedor.api.JourneyApi SORT_BILL_TYPE = com.lanvedor.api.JourneyApi.SORT_BILL_TYPE;

        private JourneyApi() {
        }
    }

    public static final class HotelApiEndpoint {
        public static final com.lanvedor.api.HotelApiEndpoint GET_STAY_IN_CITY = com.lanvedor.api.HotelApiEndpoint.GET_STAY_IN_CITY;
        public static final com.lanvedor.api.HotelApiEndpoint GET_INTERNATIONAL_HOTEL_CITY_LIST = com.lanvedor.api.HotelApiEndpoint.GET_INTERNATIONAL_HOTEL_CITY_LIST;

        private HotelApiEndpoint() {
        }
    }
}

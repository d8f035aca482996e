package com.lanvedor.hotel.callback;

import com.lanvedor.hotel.entity.obj.KeyOptions;
import com.lanvedor.module.database.entity.HotelCity;
import com.lanvedor.module.database.entity.InternationalHotelCity;

/**
 * Told which city the hotel city list returned.
 */
public interface HotelCityCallback {

    /**
     * @param isInternational   whether the choice is an international city
     * @param city              the domestic city, or null
     * @param internationalCity the international city, or null
     * @param fromBack          true when the choice was held and delivered on leaving the list
     * @param keyOptions        the keyword chosen with the city, or null
     */
    void onCitySelected(boolean isInternational, HotelCity city, InternationalHotelCity internationalCity,
                        boolean fromBack, KeyOptions keyOptions);
}

/*
 * Handles "select_hotel_city" calls by opening the hotel city selection route and answering the
 * page with the chosen city. subHandler copies cityId, cityName and inputHint from the call's
 * parameters into a Bundle. It registers a result listener to obtain a request code, then starts
 * HotelRoute.CITY_SELECT through Router with that code, so the result reaches selectCityCb. The
 * callback sends the "search" object when present, otherwise the HotelCity under "hotel".
 */
package com.lanvedor.service.module.webapp.core.plugin.map;

import android.content.Intent;
import android.os.Bundle;

import com.lanvedor.R;
import com.lanvedor.hotel.entity.resbody.GetSearchLabelCityResBody;
import com.lanvedor.module.database.entity.HotelCity;
import com.lanvedor.service.config.route.HotelRoute;
import com.lanvedor.service.module.webapp.core.entity.base.H5CallContent;
import com.lanvedor.service.module.webapp.core.entity.base.H5CallTObject;
import com.lanvedor.service.module.webapp.core.plugin.base.BaseWebappPlugin;
import com.lanvedor.service.module.webapp.core.utils.interfaces.WebappContext;
import com.lanvedor.service.module.webapp.core.utils.interfaces.WebappResultListener;
import com.lanvedor.service.module.webapp.entity.map.params.SelectHotelCityParamsObject;
import com.lanvedor.util.ActivityTransitionUtils;
import com.qualerel.urlroute.Router;

public class SelectHotelCityImpl extends BaseWebappPlugin {

    public SelectHotelCityImpl(WebappContext iWebapp) {
        super(iWebapp);
    }

    /**
     * h5CallContent is final so the anonymous listener can answer this same call later.
     */
    @Override
    public void subHandler(final H5CallContent h5CallContent) {
        super.subHandler(h5CallContent);
        if ("select_hotel_city".equals(h5CallContent.jsApiName)) {
            H5CallTObject<SelectHotelCityParamsObject> selectHotelCityParamsObjectH5CallTObject = h5CallContent.getH5CallContentObject(SelectHotelCityParamsObject.class);
            if (selectHotelCityParamsObjectH5CallTObject != null && selectHotelCityParamsObjectH5CallTObject.param != null) {
                String cityId = selectHotelCityParamsObjectH5CallTObject.param.cityId;
                String cityName = selectHotelCityParamsObjectH5CallTObject.param.cityName;
                String inputHint = selectHotelCityParamsObjectH5CallTObject.param.inputHint;
                // Values are copied as given, so a missing cityName or inputHint reaches the route
                // as null, with no default applied.
                Bundle bundle = new Bundle();
                bundle.putString("cityId", cityId);
                bundle.putString("cityName", cityName);
                bundle.putString("inputHint", inputHint);
                // Registration must come before the route starts, because its returned code is the
                // one passed to withRequestCode.
                int requestCode = iWebapp.getWebappCallbackHandler().registerResultListener(new WebappResultListener() {
                    @Override
                    public void onWebappResult(int requestCode, int resultCode, Intent data) {
                        selectCityCb(data, h5CallContent);
                    }
                });
                Router.from(HotelRoute.CITY_SELECT)
                        .withBundle(bundle)
                        .withRequestCode(requestCode)
                        .start(iWebapp.getWebappActivity());
                ActivityTransitionUtils.applyFadeOutExit(iWebapp.getWebappActivity(),R.anim.ani_bottom_in);
            }
        }
    }

    /**
     * A null result intent sends nothing back.
     */
    private void selectCityCb(Intent intent, H5CallContent h5CallData) {
        if (intent != null) {
            GetSearchLabelCityResBody.HotelSearchCityObj hotelSearchCityObj = (GetSearchLabelCityResBody.HotelSearchCityObj) intent.getSerializableExtra("search");
            // The "search" extra takes precedence. Only when it is absent is the "hotel" extra
            // sent, as read.
            if (hotelSearchCityObj == null) {
                HotelCity hotelCity = (HotelCity) intent.getSerializableExtra("hotel");
                iWebapp.getWebappCallbackHandler().sendCallback(h5CallData, hotelCity);
            } else {
                iWebapp.getWebappCallbackHandler().sendCallback(h5CallData, hotelSearchCityObj);
            }
        }
    }

}

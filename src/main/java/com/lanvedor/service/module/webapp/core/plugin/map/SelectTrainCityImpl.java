/*
 * Opens the train city selection route for a web page and answers with the chosen station.
 * subHandler handles every call routed to it without checking jsApiName, but acts only when
 * parameters are present. It registers a result listener for a request code, passes cityName as
 * "selected_city" together with inputHint, and starts TrainRoute.CITY_SELECT through Router.
 * selectCityCb copies the returned TrainCity's fields into a TrainCBData and sends it back.
 */
package com.lanvedor.service.module.webapp.core.plugin.map;

import android.content.Intent;
import android.os.Bundle;

import com.lanvedor.R;
import com.lanvedor.module.database.entity.TrainCity;
import com.lanvedor.service.config.route.TrainRoute;
import com.lanvedor.service.module.webapp.core.entity.base.H5CallContent;
import com.lanvedor.service.module.webapp.core.entity.base.H5CallTObject;
import com.lanvedor.service.module.webapp.core.plugin.base.BaseWebappPlugin;
import com.lanvedor.service.module.webapp.core.utils.interfaces.WebappContext;
import com.lanvedor.service.module.webapp.core.utils.interfaces.WebappResultListener;
import com.lanvedor.service.module.webapp.entity.map.params.SelectTrainCityParamsObject;
import com.lanvedor.train.entity.obj.TrainCBData;
import com.lanvedor.util.ActivityTransitionUtils;
import com.qualerel.urlroute.Router;

public class SelectTrainCityImpl extends BaseWebappPlugin {

    public SelectTrainCityImpl(WebappContext iWebapp) {
        super(iWebapp);
    }

    @Override
    public void subHandler(final H5CallContent h5CallContent) {
        super.subHandler(h5CallContent);
        H5CallTObject<SelectTrainCityParamsObject> selectTrainCityParamsObjectH5CallTObject = h5CallContent.getH5CallContentObject(SelectTrainCityParamsObject.class);
        if (selectTrainCityParamsObjectH5CallTObject != null && selectTrainCityParamsObjectH5CallTObject.param != null) {
            String cityName = selectTrainCityParamsObjectH5CallTObject.param.cityName;
            Bundle bundle = new Bundle();
            // Registration only has to precede the Router call, because the code it returns is
            // passed to withRequestCode.
            int requestCode = iWebapp.getWebappCallbackHandler().registerResultListener(new WebappResultListener() {
                @Override
                public void onWebappResult(int requestCode, int resultCode, Intent data) {
                    selectCityCb(data, h5CallContent);
                }
            });
            // The page's cityName is passed under "selected_city". inputHint is passed as given,
            // possibly null.
            bundle.putString("selected_city", cityName);
            bundle.putString("inputHint",selectTrainCityParamsObjectH5CallTObject.param.inputHint);
            Router.from(TrainRoute.CITY_SELECT)
                    .withBundle(bundle)
                    .withRequestCode(requestCode)
                    .start(iWebapp.getWebappActivity());
            ActivityTransitionUtils.applyFadeOutExit(iWebapp.getWebappActivity(),R.anim.ani_bottom_in);
        }
    }

    /**
     * Only a null intent is skipped. Otherwise the "city" extra is read and its fields are copied.
     */
    private void selectCityCb(Intent intent, H5CallContent h5CallData) {
        if (intent != null) {
            TrainCity trainCity = (TrainCity) intent.getSerializableExtra("city");
            TrainCBData trainCBData = new TrainCBData();
            // cName takes the station name and cPY the station code, while the city name goes
            // separately into cityName.
            trainCBData.cName = trainCity.stationName;
            trainCBData.cPY = trainCity.stationCode;
            trainCBData.cPYS = trainCity.match;
            trainCBData.cityName = trainCity.cityName;
            iWebapp.getWebappCallbackHandler().sendCallback(h5CallData, trainCBData);
        }
    }
}

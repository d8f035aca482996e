/*
 * Opens the native flight city list for a "select_flight_city" call and sends the chosen city or
 * cities back through the webapp callback handler. select_flight_city copies the call's parameters
 * into intent extras, with defaults for the title and input hint. It registers a result listener,
 * whose returned request code ties the activity result to this call, then starts
 * FlightCityListActivity. When the result arrives, selectFlightCityCb picks a path. Multi-city
 * results go to selectMutipleCity, which renames cities by code before sending. Single results go
 * to selectSingleCity.
 */
package com.lanvedor.service.module.webapp.core.plugin.map;

import android.content.Intent;
import android.text.TextUtils;

import com.lanvedor.R;
import com.lanvedor.entity.obj.CityObj;
import com.lanvedor.flight.utils.FlightCityUtils;
import com.lanvedor.flight.citylist.FlightCityListActivity;
import com.lanvedor.flight.entity.obj.FlightSearchObject;
import com.lanvedor.module.database.entity.FlightCity;
import com.lanvedor.service.module.webapp.core.entity.base.H5CallContent;
import com.lanvedor.service.module.webapp.core.entity.base.H5CallTObject;
import com.lanvedor.service.module.webapp.core.plugin.base.BaseWebappPlugin;
import com.lanvedor.service.module.webapp.core.utils.interfaces.WebappContext;
import com.lanvedor.service.module.webapp.core.utils.interfaces.WebappResultListener;
import com.lanvedor.service.module.webapp.entity.map.cbdata.SelectFlightCityCBData;
import com.lanvedor.service.module.webapp.entity.map.cbdata.SelectSingleCityCBData;
import com.lanvedor.service.module.webapp.entity.map.params.SelectFlightCityParamsObject;
import com.lanvedor.util.ActivityTransitionUtils;
import com.qualerel.utils.CollectionUtils;

import java.util.ArrayList;

public class SelectFlightCityImpl extends BaseWebappPlugin {

    public SelectFlightCityImpl(WebappContext iWebapp) {
        super(iWebapp);
    }

    @Override
    public void subHandler(H5CallContent h5CallContent) {
        super.subHandler(h5CallContent);
        // Other API names are ignored once the base handler has run.
        if ("select_flight_city".equals(h5CallContent.jsApiName)) {
            select_flight_city(h5CallContent);
        }
    }

    private void select_flight_city(H5CallContent h5CallData){
        H5CallTObject<SelectFlightCityParamsObject> selectFlightCityParamsObjectH5CallTObject = h5CallData.getH5CallContentObject(SelectFlightCityParamsObject.class);
        if (selectFlightCityParamsObjectH5CallTObject != null && selectFlightCityParamsObjectH5CallTObject.param != null) {
            Intent intent = new Intent(iWebapp.getWebappActivity(), FlightCityListActivity.class);
            // An empty page title falls back to a fixed Chinese title, and an empty input hint
            // falls back to a fixed Chinese hint. selected_city and supportMutiCity are added only
            // when present, so the list screen sees them absent rather than empty.
            if(!TextUtils.isEmpty(selectFlightCityParamsObjectH5CallTObject.param.title)){
                intent.putExtra("title",selectFlightCityParamsObjectH5CallTObject.param.title);
            }else{
                intent.putExtra("title", "选择城市");
            }
            if(!TextUtils.isEmpty(selectFlightCityParamsObjectH5CallTObject.param.selectedCity)){
                intent.putExtra("selected_city",selectFlightCityParamsObjectH5CallTObject.param.selectedCity);
            }
            if(!TextUtils.isEmpty(selectFlightCityParamsObjectH5CallTObject.param.supportMutiCity)){
                intent.putExtra("supportMutiCity",selectFlightCityParamsObjectH5CallTObject.param.supportMutiCity);
            }
            if(!TextUtils.isEmpty(selectFlightCityParamsObjectH5CallTObject.param.inputHint)){
                intent.putExtra("inputHint",selectFlightCityParamsObjectH5CallTObject.param.inputHint);
            }else{
                intent.putExtra("inputHint","请输入（如北京/Beijing/bj/bjs/中国）");
            }
            // A tabType of "right" becomes city_tag 1, and any other value, null included, becomes
            // 0. selectMutipleCity reverses this mapping when it reads city_tag from the result.
            intent.putExtra("city_tag","right".equals(selectFlightCityParamsObjectH5CallTObject.param.tabType)?1:0);
            // A historyType of "arrival" gives "_arrival", and every other value, including a
            // missing one, gives "_start".
            intent.putExtra("destination","arrival".equals(selectFlightCityParamsObjectH5CallTObject.param.historyType)?"_arrival":"_start");
            // The final copy lets the anonymous listener answer this same call when the result
            // comes back.
            final H5CallContent h5CallContent = h5CallData;
            // The code returned by registerResultListener is used as the request code, so the
            // callback handler can route this activity's result to the listener below.
            iWebapp.getWebappActivity().startActivityForResult(intent, iWebapp.getWebappCallbackHandler().registerResultListener(new WebappResultListener() {
                @Override
                public void onWebappResult(int requestCode, int resultCode, Intent data) {
                    selectFlightCityCb(data,h5CallContent);
                }
            }));
            ActivityTransitionUtils.applyFadeOutExit(iWebapp.getWebappActivity(),R.anim.ani_bottom_in);
        }
    }

    /**
     * A null result intent sends no callback, so the page gets no answer.
     */
    private void selectFlightCityCb(Intent intent,H5CallContent h5CallData){
        if(intent!=null) {
            // The result's own "supportMutiCity" extra must equal "1" for the multi-city path.
            // TextUtils.equals treats a missing value as unequal, so a missing value leads to the
            // single-city branch.
            if(TextUtils.equals("1",(String)intent.getSerializableExtra("supportMutiCity"))){
                ArrayList<CityObj> cityList = (ArrayList<CityObj>)intent.getSerializableExtra("flight_city");
                selectMutipleCity(intent,h5CallData,cityList);
            }else {
                // In single mode, "flight_city" may hold either one FlightCity or a list. For a
                // list, only its first element is sent, and an empty list sends nothing.
                if(!(intent.getSerializableExtra("flight_city") instanceof ArrayList<?>)) {
                    FlightCity result_city = (FlightCity) intent.getSerializableExtra("flight_city");
                    selectSingleCity(intent,h5CallData,result_city);
                }else{
                    ArrayList<?> resultCityList = (ArrayList<?>)intent.getSerializableExtra("flight_city");
                    if(CollectionUtils.size(resultCityList)>0){
                        selectSingleCity(intent,h5CallData, (FlightCity) resultCityList.get(0));
                    }
                }
            }
        }
    }

    /**
     * A FlightSearchObject under "search" takes precedence over the picked city. Only when it is
     * absent is the city wrapped in SelectSingleCityCBData.
     */
    private void selectSingleCity(Intent intent,H5CallContent h5CallData,FlightCity result_city){
        FlightSearchObject searchObject = (FlightSearchObject)intent.getSerializableExtra("search");
        if (searchObject == null) {
            SelectSingleCityCBData selectSingleCityCBData = new SelectSingleCityCBData(result_city);
            iWebapp.getWebappCallbackHandler().sendCallback(h5CallData,selectSingleCityCBData);
        }else{
            iWebapp.getWebappCallbackHandler().sendCallback(h5CallData,searchObject);
        }
    }

    private void selectMutipleCity(Intent intent,H5CallContent h5CallData, ArrayList<CityObj> cityList) {
        // A city_tag of 1 becomes "right" and any other number becomes "left", mirroring the
        // mapping made when the list was opened.
        int int_extra = (Integer)intent.getSerializableExtra("city_tag");
        String tabType = int_extra==1?"right":"left";
        // A null or empty list sends no callback.
        if (cityList != null && CollectionUtils.size(cityList)>0) {
            for(int i=0;i<cityList.size();i++){
                CityObj city = cityList.get(i);
                // Cities without a code keep their name and are still included in the list that is
                // sent.
                if(TextUtils.isEmpty(city.code)){
                    continue;
                }
                // The name returned for the code replaces city.name only when it is non-empty, so
                // an empty result keeps the name the list screen gave.
                String cityCn = FlightCityUtils.getCityName(iWebapp.getWebappActivity(),city.code,city.name);
                if (!TextUtils.isEmpty(cityCn)) {
                    city.name = cityCn;
                }
            }
            SelectFlightCityCBData selectFlightCityCBData = new SelectFlightCityCBData();
            selectFlightCityCBData.cityList=cityList;
            selectFlightCityCBData.tabType=tabType;
            // The list is sent with cityDataType set to "newData".
            selectFlightCityCBData.cityDataType="newData";
            iWebapp.getWebappCallbackHandler().sendCallback(h5CallData,selectFlightCityCBData);
        }
    }

}

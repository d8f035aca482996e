/*
 * Turns a web page's map call into a native map screen. subHandler passes every call to open_map
 * without checking the API name. open_map reads the parameters as MapParamsObject, builds one
 * MarkerInfo from the coordinates and labels, and starts TcMapActivity with a TcMapParameters
 * under the "tcMapData" extra. When the parameters are missing, or either lat or lon is empty,
 * nothing is started.
 */
package com.lanvedor.service.module.webapp.core.plugin.map;

import android.content.Intent;
import android.text.TextUtils;

import com.lanvedor.service.module.map.TcMapActivity;
import com.lanvedor.service.module.map.entity.MarkerInfo;
import com.lanvedor.service.module.map.entity.TcMapParameters;
import com.lanvedor.service.module.webapp.core.entity.base.H5CallContent;
import com.lanvedor.service.module.webapp.core.entity.base.H5CallTObject;
import com.lanvedor.service.module.webapp.core.entity.map.params.MapParamsObject;
import com.lanvedor.service.module.webapp.core.plugin.base.BaseWebappPlugin;
import com.lanvedor.service.module.webapp.core.utils.interfaces.WebappContext;

public class MapPlugin extends BaseWebappPlugin {

    public MapPlugin(WebappContext iWebapp) {
        super(iWebapp);
    }

    /**
     * No jsApiName check is made here, so any call routed to this plugin opens the map once the
     * base handler has run.
     */
    @Override
    public void subHandler(H5CallContent h5CallContent) {
        super.subHandler(h5CallContent);
        open_map(h5CallContent);
    }

    private void open_map(H5CallContent h5CallData) {
        H5CallTObject<MapParamsObject> mapParamsObjectH5CallTObject = h5CallData.getH5CallContentObject(MapParamsObject.class);
        if (mapParamsObjectH5CallTObject != null && mapParamsObjectH5CallTObject.param != null) {
            TcMapParameters tcMapParameters = new TcMapParameters();
            // Both coordinate strings must be non-empty. A call carrying only "lat", for example,
            // opens no map at all.
            if (!TextUtils.isEmpty(mapParamsObjectH5CallTObject.param.lat) && !TextUtils.isEmpty(mapParamsObjectH5CallTObject.param.lon)) {
                MarkerInfo markerInfo;
                try {
                    // Double.parseDouble turns "31.23" into 31.23. Text such as "abc" throws
                    // NumberFormatException and takes the catch branch, where the labels are still
                    // kept.
                    markerInfo = new MarkerInfo(Double.parseDouble(mapParamsObjectH5CallTObject.param.lat), Double.parseDouble(mapParamsObjectH5CallTObject.param.lon), mapParamsObjectH5CallTObject.param.showName, mapParamsObjectH5CallTObject.param.address, mapParamsObjectH5CallTObject.param.title);
                } catch (Exception e) {
                    // unparsable coordinates fall back to the origin
                    markerInfo = new MarkerInfo(0.0, 0.0, mapParamsObjectH5CallTObject.param.showName, mapParamsObjectH5CallTObject.param.address, mapParamsObjectH5CallTObject.param.title);
                }

                // Each call adds one marker to the list that TcMapParameters carries.
                tcMapParameters.markerInfoList.add(markerInfo);
                // The webapp's activity is the launching context, so the map screen opens on top
                // of the page.
                Intent it = new Intent(iWebapp.getWebappActivity(), TcMapActivity.class);
                it.putExtra("tcMapData", tcMapParameters);
                iWebapp.getWebappActivity().startActivity(it);
            }
        }
    }


}

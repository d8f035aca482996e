/*
 * Opens one of two calendar screens for an H5 date-range call and returns the picked range to the
 * caller. A listener registered with the callback handler supplies the request code. Its handler
 * turns the returned intent into callback data: the webapp calendar's reply adds parsed price
 * information to the start and end dates, while the hotel calendar's reply carries only the two
 * dates. Neither handler replies when the result intent is null.
 */
package com.lanvedor.service.module.webapp.plugin.datetime;

import android.content.Intent;
import android.text.TextUtils;

import com.lanvedor.hotel.calendar.CalendarResult;
import com.lanvedor.hotel.calendar.HotelCalendarActivity;
import com.lanvedor.service.module.webapp.activity.calendar.WebappCalendarActivity;
import com.lanvedor.service.module.webapp.core.entity.base.H5CallContent;
import com.lanvedor.service.module.webapp.core.entity.base.H5CallTObject;
import com.lanvedor.service.module.webapp.core.plugin.base.BaseWebappPlugin;
import com.lanvedor.service.module.webapp.core.utils.interfaces.WebappContext;
import com.lanvedor.service.module.webapp.core.utils.interfaces.WebappResultListener;
import com.lanvedor.service.module.webapp.entity.datetime.cbdata.PickCommonCalendarCBData;
import com.lanvedor.service.module.webapp.entity.datetime.params.PickCommonCalendarParamsObject;
import com.qualerel.lib.core.encode.json.JsonHelper;

public class PickCommonCalendarPlugin extends BaseWebappPlugin {

    public PickCommonCalendarPlugin(WebappContext webappContext) {
        super(webappContext);
    }

    /* 选择日期 */

    private void pickCommonCalendar(H5CallContent h5CallContent) {
        final H5CallTObject<PickCommonCalendarParamsObject> callObject = h5CallContent.getH5CallContentObject(PickCommonCalendarParamsObject.class);
        // Calls without parameters are dropped with no reply to the page.
        if (null == callObject || null == callObject.param) {
            return;
        }
        String selectStartDate = callObject.param.startDate;
        String selectEndDate = callObject.param.endDate;

        // TextUtils.equals treats two nulls as equal, so a call with no preset range, or with the
        // same start and end, goes to the webapp calendar; differing values such as "A" and "B" go
        // to the hotel calendar.
        if(TextUtils.equals(callObject.param.selectedStartDate, callObject.param.selectedEndDate)) {
            WebappCalendarActivity.startActivityForResult(iWebapp.getWebappActivity(), callObject, iWebapp.getWebappCallbackHandler().addResultListener(new WebappResultListener() {
                @Override
                public void onWebappResult(int requestCode, int resultCode, Intent data) {
                    handleWebappCalendarResult(callObject, data);
                }
            }));
        } else {
            HotelCalendarActivity.startActivityForResult(iWebapp.getWebappActivity(), callObject, iWebapp.getWebappCallbackHandler().addResultListener(new WebappResultListener() {
                @Override
                public void onWebappResult(int requestCode, int resultCode, Intent data) {
                    handleHotelCalendarResult(callObject, data);
                }
            }) );
        }
    }

    /**
     * resultCode is not checked, so any returned intent is forwarded whatever the outcome; a null
     * intent, as when a screen finishes without setting one, sends nothing back.
     */
    private void handleHotelCalendarResult(H5CallTObject<PickCommonCalendarParamsObject> callObject, Intent data) {
        if(null == data || null == callObject || null == callObject.param) {
            return;
        }

        CalendarResult cbData = new CalendarResult();
        String selectedStartDate = data.getStringExtra("selectedStartDate");
        String selectedEndDate = data.getStringExtra("selectedEndDate");
        cbData.selectedStartDate = selectedStartDate;
        cbData.selectedEndDate = selectedEndDate;
        iWebapp.getWebappCallbackHandler().callback(callObject, cbData);
    }

    private void handleWebappCalendarResult(H5CallTObject<PickCommonCalendarParamsObject> callObject, Intent data) {
        if(null == data || null == callObject || null == callObject.param) {
            return;
        }
        PickCommonCalendarCBData cbData = new PickCommonCalendarCBData();
        String selectedStartDate = data.getStringExtra("selectedStartDate");
        String selectedEndDate = data.getStringExtra("selectedEndDate");
        String priceInfo = data.getStringExtra("priceInfo");
        cbData.selectedStartDate = selectedStartDate;
        cbData.selectedEndDate = selectedEndDate;
        // priceInfo arrives as JSON text and is parsed into a generic object, so the page receives
        // structure rather than a string; when it is empty the field is left unset.
        if(!TextUtils.isEmpty(priceInfo)) {
            cbData.priceInfo = JsonHelper.getInstance().fromJson(priceInfo, Object.class);
        }
        iWebapp.getWebappCallbackHandler().callback(callObject, cbData);
    }

    @Override
    public void subHandler(H5CallContent h5CallContent) {
        super.subHandler(h5CallContent);

        pickCommonCalendar(h5CallContent);
    }
}

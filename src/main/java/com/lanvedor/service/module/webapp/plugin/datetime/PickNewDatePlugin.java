/*
 * Shows a native date picker for an H5 call and replies with the chosen day. The call's startTime,
 * endTime and selectTime are all parsed with DateUtils.dateFormat to bound the picker and preset
 * its day. The listener writes the picked day into a calendar, formats it with the same format and
 * returns it through callbackContent in a new PickDateParamsObject holding only selectTime.
 */
package com.lanvedor.service.module.webapp.plugin.datetime;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.lanvedor.service.module.webapp.core.entity.base.H5CallContent;
import com.lanvedor.service.module.webapp.core.entity.base.H5CallTObject;
import com.lanvedor.service.module.webapp.core.plugin.base.BaseWebappPlugin;
import com.lanvedor.service.module.webapp.core.utils.interfaces.WebappContext;
import com.lanvedor.service.module.webapp.entity.utils.params.PickDateParamsObject;
import com.qualerel.utils.date.DateUtils;
import com.qualerel.widget.dialog.date.DateSelectDialog;

import java.text.ParseException;
import java.util.Calendar;

//选择日期

public class PickNewDatePlugin extends BaseWebappPlugin {


    public PickNewDatePlugin(WebappContext webappContext) {
        super(webappContext);
    }

    private void pickNewDate(final H5CallContent h5CallContent) {
        // Raw type, so each access to param is cast to PickDateParamsObject.
        H5CallTObject h5CallContentObject = h5CallContent.getH5CallContentObject(PickDateParamsObject.class);

        if (null == h5CallContentObject || null == h5CallContentObject.param) {
            return;
        }

        // Starts at the current time; only year, month and day are overwritten later, so the other
        // fields keep the values from when the call arrived.
        final Calendar pickedCalendar = Calendar.getInstance();

        Calendar maxDate = Calendar.getInstance();
        Calendar minDate = Calendar.getInstance();
        Calendar selectDate = Calendar.getInstance();
        try {
            maxDate.setTime(DateUtils.dateFormat.parse(((PickDateParamsObject) h5CallContentObject.param).endTime));
            minDate.setTime(DateUtils.dateFormat.parse(((PickDateParamsObject) h5CallContentObject.param).startTime));
            selectDate.setTime(DateUtils.dateFormat.parse(((PickDateParamsObject) h5CallContentObject.param).selectTime));
            DateSelectDialog datePickerDialog = new DateSelectDialog(
                    iWebapp.getWebappActivity(), new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear,
                                      int dayOfMonth) {
                    pickedCalendar.set(Calendar.YEAR,year);
                    // DatePicker months are zero-based like Calendar.MONTH, so the value is stored
                    // unchanged.
                    pickedCalendar.set(Calendar.MONTH,monthOfYear);
                    pickedCalendar.set(Calendar.DAY_OF_MONTH,dayOfMonth);

                    PickDateParamsObject cbData = new PickDateParamsObject();
                    cbData.selectTime = DateUtils.dateFormat.format(pickedCalendar.getTime());
                    iWebapp.getWebappCallbackHandler().callbackContent(h5CallContent, cbData);
                }
            }, selectDate);

            DatePicker datePicker = datePickerDialog.getDatePicker();
            datePicker.setMinDate(minDate.getTimeInMillis());
            datePicker.setMaxDate(maxDate.getTimeInMillis());
            datePickerDialog.show();

        } catch (ParseException e) {
            // If any of the three times fails to parse, no dialog is shown and the page gets no
            // reply.
            e.printStackTrace();
        }
    }

    @Override
    public void subHandler(H5CallContent h5CallContent) {
        super.subHandler(h5CallContent);

        pickNewDate(h5CallContent);
    }
}

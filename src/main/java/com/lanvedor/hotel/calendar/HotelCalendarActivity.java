package com.lanvedor.hotel.calendar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lanvedor.R;
import com.lanvedor.service.module.calendar.BaseCalendarActivity;
import com.lanvedor.service.module.calendar.view.CalendarCellInfo;
import com.lanvedor.service.module.calendar.view.CalendarCellView;
import com.lanvedor.service.module.calendar.view.CalendarPickerView;
import com.lanvedor.service.module.webapp.core.entity.base.H5CallTObject;
import com.lanvedor.service.module.webapp.entity.datetime.params.PickCommonCalendarParamsObject;
import com.lanvedor.util.ActivityTransitionUtils;
import com.qualerel.utils.date.DateProvider;
import com.qualerel.utils.date.DateTools;
import com.qualerel.utils.ui.DensityUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Check-in and check-out calendar: the first tap picks the check-in day, a later day picks the
 * check-out day and returns both as "selectedStartDate" and "selectedEndDate" ("yyyy-MM-dd"). A
 * day on or before the check-in day starts the choice again.
 */
public class HotelCalendarActivity extends BaseCalendarActivity {

    private static final String EXTRA_PARAMS = "pickCommonCalendar";

    /**
     * Days that can be chosen when the page gives no range.
     */
    public static int PRE_SALE_PERIOD = 90;

    private CalendarPickerView calendarView;
    private H5CallTObject<PickCommonCalendarParamsObject> calendarParams;
    private Date rangeStart;
    private Date rangeEnd;
    private Date checkInDate;
    private Date checkOutDate;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hotel_activity_calendar);
        calendarParams = (H5CallTObject<PickCommonCalendarParamsObject>) getIntent().getSerializableExtra(EXTRA_PARAMS);
        if (calendarParams == null || calendarParams.param == null) {
            finish();
            return;
        }
        PickCommonCalendarParamsObject param = calendarParams.param;
        setTitle(TextUtils.isEmpty(param.title) ? "选择入离日期" : param.title);
        showLunar = TextUtils.equals("1", param.showLunarCalendar);

        calendarView = (CalendarPickerView) findViewById(R.id.calendar_view);
        calendarView.setCellClickListener(this);
        calendarView.setCellLookListener(this);
        calendarView.setBReuseView(true);

        TextView tipsView = (TextView) findViewById(R.id.tv_tips);
        if (!TextUtils.isEmpty(param.tips)) {
            tipsView.setText(param.tips);
            tipsView.setVisibility(View.VISIBLE);
        }

        initRange(param);
        checkInDate = parseDay(param.selectedStartDate);
        checkOutDate = parseDay(param.selectedEndDate);
        if (checkInDate == null || checkOutDate == null || !checkOutDate.after(checkInDate)) {
            checkInDate = null;
            checkOutDate = null;
        }
        showSelection();
        getFestval();
    }

    private void initRange(PickCommonCalendarParamsObject param) {
        Calendar start = DateProvider.getInstance().getCalendar();
        Calendar end = DateProvider.getInstance().getCalendar();
        Date first = parseDay(param.startDate);
        Date last = parseDay(param.endDate);
        if (first == null || last == null) {
            end.add(Calendar.DAY_OF_YEAR, PRE_SALE_PERIOD - 1);
        } else {
            start.setTime(first);
            end.setTime(last);
        }
        setMidnight(start);
        // The end is exclusive for the picker: the day after the last day.
        end.add(Calendar.DATE, 1);
        setMidnight(end);
        rangeStart = start.getTime();
        rangeEnd = end.getTime();
    }

    /**
     * The day at 00:00, or null when the text is empty or no date.
     */
    private Date parseDay(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            Date date = DateTools.parse(text);
            return date == null ? null : DateTools.normalize(date);
        } catch (Exception e) {
            return null;
        }
    }

    private void showSelection() {
        List<Date> selected = new ArrayList<Date>();
        if (checkInDate != null) {
            selected.add(checkInDate);
        }
        if (checkOutDate != null) {
            selected.add(checkOutDate);
        }
        calendarView.select(CalendarPickerView.SelectionMode.PERIOD, selected, rangeStart, rangeEnd);
    }

    @Override
    public void onCellClick(Calendar calendar) {
        Calendar day = (Calendar) calendar.clone();
        setMidnight(day);
        Date date = day.getTime();
        if (isBeforeMinDay(date) || date.before(rangeStart) || !date.before(rangeEnd)) {
            return;
        }
        if (checkInDate == null || checkOutDate != null || !date.after(checkInDate)) {
            checkInDate = date;
            checkOutDate = null;
            return;
        }
        checkOutDate = date;
        Intent data = new Intent();
        data.putExtra("selectedStartDate", DateTools.dateFormat.format(checkInDate));
        data.putExtra("selectedEndDate", DateTools.dateFormat.format(checkOutDate));
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void customizeCellFace(CalendarCellView cellView, CalendarCellInfo cellInfo) {
        String topText = TextUtils.isEmpty(cellInfo.festivalText) ? Integer.toString(cellInfo.getDay()) : cellInfo.festivalText;
        cellView.setTextSize(cellInfo.isFestival ? festivalTextsize : dayTextsize);
        boolean inRange = cellInfo.isSelectable();
        int textColor = getCellTextColor(cellInfo, inRange, cellView);
        setCellView(cellInfo, inRange, cellView);
        cellView.setTopText(topText, DensityUtils.dip2px(mActivity, topText.length() > 2 ? 9F : 14F),
                cellView.isSelected() ? R.color.main_white : textColor);

        String bottomText = "";
        if (cellInfo.isSelected() && cellInfo.firstSelected) {
            bottomText = getFirstSelectedCellText();
        } else if (cellInfo.isSelected() && cellInfo.secondSelected) {
            bottomText = getSecondSelectedCellText();
        }
        cellView.setBottomText(bottomText, DensityUtils.dip2px(mActivity, 10F),
                cellView.isSelected() ? R.color.main_white : textColor);
    }

    @Override
    public boolean isbetweenDates(Date date) {
        return checkInDate != null && checkOutDate != null && date.after(checkInDate) && date.before(checkOutDate);
    }

    @Override
    public void calendarRefresh() {
        calendarView.setFestvalMark(holidayMap);
    }

    @Override
    public String getFirstSelectedCellText() {
        return "入住";
    }

    @Override
    public String getSecondSelectedCellText() {
        return "离店";
    }

    @Override
    public boolean isComeSelectedBgNormal(Date date) {
        return false;
    }

    @Override
    public boolean isLeaveSelectedBgNormal(Date date) {
        return false;
    }

    @Override
    public boolean isExtraPreDay(Date date) {
        return false;
    }

    @Override
    public void finish() {
        super.finish();
        ActivityTransitionUtils.applyFadeInEnter(this, R.anim.ani_bottom_out);
    }

    /**
     * Opens the calendar for the page's call; the result comes back under requestCode.
     */
    public static void startActivityForResult(Activity from, H5CallTObject<PickCommonCalendarParamsObject> params, int requestCode) {
        Intent intent = new Intent(from, HotelCalendarActivity.class);
        intent.putExtra(EXTRA_PARAMS, params);
        from.startActivityForResult(intent, requestCode);
        ActivityTransitionUtils.applyFadeOutExit(from, R.anim.ani_bottom_in);
    }
}

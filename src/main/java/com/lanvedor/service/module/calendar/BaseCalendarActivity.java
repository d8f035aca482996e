/*
 * Shared base for date-picker screens. It styles the action bar, loads colors and sizes, and
 * decides each day cell's text, size, colors, background, rest/work label and clickability, while
 * subclasses supply the selected range and the refresh logic through the abstract methods.
 * getFestval fetches holiday data into holidayMap and then calls calendarRefresh, so later calls
 * to getInitialContent and getInitialTextSize pick up holiday names and sizes. The past-day limit
 * and the relative-day labels are built lazily from DateProvider on first use.
 */
package com.lanvedor.service.module.calendar;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.lanvedor.R;
import com.lanvedor.service.component.activity.ActionBarActivity;
import com.lanvedor.service.global.entity.EmptyObject;
import com.lanvedor.service.module.calendar.entity.obj.HolidayCalendarObject;
import com.lanvedor.service.module.calendar.entity.resbody.GetJourneyHolidayCalendarResBody;
import com.lanvedor.service.module.calendar.entity.webservice.TravelCalendarParameter;
import com.lanvedor.service.module.calendar.view.CalendarCellInfo;
import com.lanvedor.service.module.calendar.view.CalendarCellView;
import com.lanvedor.service.module.calendar.view.ClickBackground;
import com.lanvedor.service.module.calendar.view.RangeBackground;
import com.lanvedor.service.module.traveler.menu.ConfirmActionView;
import com.lanvedor.service.module.webapp.core.entity.webservice.CustomService;
import com.lanvedor.widget.menu.ActionSheet;
import com.qualerel.netframe.RequestFactory;
import com.qualerel.netframe.ResponseListener;
import com.qualerel.netframe.entity.CancelInfo;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.utils.CollectionUtils;
import com.qualerel.utils.date.DateTools;
import com.qualerel.utils.date.DateProvider;
import com.qualerel.utils.ui.DensityUtils;
import com.qualerel.utils.string.StringParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Description: 日历基础界面</p>
 */
public abstract class BaseCalendarActivity extends ActionBarActivity implements CellClickListener, CellFaceCustomizer {

    /**
     * Holiday records keyed by DateTools.toDateKey. getFestval fills it; it is read when
     * choosing cell text, size and day type.
     */
    protected SparseArray<HolidayCalendarObject> holidayMap = new SparseArray<>();
    /**
     * These hold color resource IDs set in initResources, not resolved ARGB values, so
     * getCellTextColor and getCellPriceTextColor return IDs that callers must still resolve.
     */
    public int weekdayTextColor, // 周几颜色
            calendar_cell_novalidate, // 过期
            calendar_text_active, calendar_text_inactive, // 非当月日期颜色
            calendar_text_today, priceTextColor, priceTextColorNotWeekend, // 颜色
            lowestPriceTextColor, calendar_text_selected;
    /**
     * Pixel sizes read with getDimension in initResources.
     */
    public float dayTextsize, priceTextsize, festivalTextsize; // 字体大小
    /**
     * Parses each holiday's holidayDate string in getFestval; an entry in another format throws
     * ParseException there.
     */
    public SimpleDateFormat sdfDateFormat = new SimpleDateFormat("yyyy-MM-dd");

    protected boolean showLunar;

    /**
     * Set lazily to one day before DateProvider's calendar time; cells dated earlier count as
     * past.
     */
    private Date minDay;
    /**
     * Maps date keys for the shifted today, tomorrow and the day after to their labels;
     * getTodayFromDate builds it once on first use.
     */
    private SparseArray<String> dayLabelMap;
    private int todayKey, tomorrowKey, dayAfterKey;
    /**
     * Returned as-is by cellRectange for the CellFaceCustomizer contract.
     */
    public boolean mCellRectange = true;
    /**
     * The two click backgrounds share the same colors and differ only in the boolean passed at
     * construction; setCellView uses the first for firstSelected cells and the second for
     * secondSelected cells.
     */
    protected ClickBackground firstClickBg;
    protected ClickBackground secondClickBg;

    /**
     * Copied into each cell's labelX and labelY in setCellView: 3dp and 9dp converted to pixels.
     */
    private int cellTopOffset;
    private int cellBottomOffset;

    /**
     * Unlike the resource-ID fields above, these are resolved colors passed straight to
     * setPaintColor.
     */
    private int restTextColor;
    private int workTextColor;
    private int selectedTextColor;
    private int holidayLabelSize;

    /**
     * Minute offset as a string, added to the clock before the relative-day labels are built; it
     * must be set before the first getTodayFromDate call, because the labels are computed only
     * once. A blank or non-numeric value counts as 0.
     */
    public String mTimeOffSet;

    public void showLunar(boolean v) {
        this.showLunar = v;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(null);
        setupActionBar();
        initResources();
        // Run after initResources and setupActionBar; these values need resources and the activity
        // context, so they cannot be field initializers.
        cellTopOffset = DensityUtils.dp2px(mActivity, 3);
        cellBottomOffset = DensityUtils.dp2px(mActivity, 9);
        restTextColor = getResources().getColor(R.color.main_hint);
        workTextColor = getResources().getColor(R.color.orange_pay);
        selectedTextColor = getResources().getColor(R.color.main_white);
        holidayLabelSize = DensityUtils.sp2px(this, 9);
    }

    private void setupActionBar() {
        setTitle("选择日期");
        setAppBarLayoutBackground(getResources().getColor(R.color.main_white));
        setActionBarTitleColor(getResources().getColor(R.color.main_primary));
        View bLine = new View(this);
        int bLineHeight = DensityUtils.dp2px(this, 1);
        bLine.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bLineHeight));
        bLine.setBackgroundColor(getResources().getColor(R.color.bg_main));
        addAppBarLayoutView(bLine);
    }


    private void initResources() {
        weekdayTextColor = R.color.main_primary;
        calendar_cell_novalidate = R.color.calendar_cell_novalidate;
        calendar_text_selected = R.color.main_white;
        calendar_text_today = R.color.main_primary;
        calendar_text_active = R.color.main_primary; // 在当前月份的日期文字颜色,可点击
        priceTextColor = R.color.main_blue;
        priceTextColorNotWeekend = R.color.main_hint;
        lowestPriceTextColor = R.color.main_orange;
        calendar_text_inactive = R.color.calendar_text_inactive; // 不可点击
        dayTextsize = getResources().getDimension(R.dimen.calendar_text_normal);
        priceTextsize = getResources().getDimension(R.dimen.calendar_price_text);
        festivalTextsize = getResources().getDimension(R.dimen.calendar_festival_text);

        firstClickBg = new ClickBackground(getResources().getColor(R.color.main_new_blue),
                getResources().getColor(R.color.calender_blue), true);
        secondClickBg = new ClickBackground(getResources().getColor(R.color.main_new_blue),
                getResources().getColor(R.color.calender_blue), false);
    }

    private void initMinDay() {
        // Cloned so that subtracting a day leaves the shared DateProvider calendar untouched.
        Calendar minCalendar = (Calendar) DateProvider.getInstance().getCalendar().clone();
        minCalendar.add(Calendar.DAY_OF_MONTH, -1);
        // minDay keeps the current time of day: at 10:00, a date at 00:00 yesterday is before it
        // and counts as past, while today at 00:00 does not.
        minDay = minCalendar.getTime();
    }

    private void initDayLabels() {
        Calendar rCalendar = DateProvider.getInstance().getCalendar();
        int offSet = StringParser.parseInt(mTimeOffSet, 0);
        rCalendar.add(Calendar.MINUTE, offSet);
        // Formatting and parsing back drops the time of day, so each key depends only on the
        // calendar date.
        Date today = DateTools.parse(DateTools.DATE_FORMAT.format(rCalendar.getTime()));

        // Tomorrow and the day after are measured from the offset-shifted time, so an offset that
        // crosses midnight moves all three labels forward by one day.
        Calendar ca = (Calendar) rCalendar.clone();
        ca.add(Calendar.DAY_OF_MONTH, 1);
        Date tomorrow = DateTools.parse(DateTools.DATE_FORMAT.format(ca.getTime()));

        Calendar ca2 = (Calendar) rCalendar.clone();
        ca2.add(Calendar.DAY_OF_MONTH, 2);
        Date dayAfter = DateTools.parse(DateTools.DATE_FORMAT.format(ca2.getTime()));

        todayKey = DateTools.toDateKey(today);
        tomorrowKey = DateTools.toDateKey(tomorrow);
        dayAfterKey = DateTools.toDateKey(dayAfter);

        dayLabelMap = new SparseArray<>();
        dayLabelMap.put(todayKey, "今天");
        dayLabelMap.put(tomorrowKey, "明天");
        dayLabelMap.put(dayAfterKey, "后天");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds one untitled item whose action view shows the "取消" text; onOptionsItemSelected then
        // finishes the screen for any item selected.
        MenuItem item = menu.add(Menu.NONE, Menu.NONE, Menu.NONE, "");
        ConfirmActionView confirmView = new ConfirmActionView(this);
        new ActionSheet.MenuPopupBuilder().setMenuType(2).build().attachToMenuItem(this, item, confirmView);
        confirmView.getConfirmView().setText("取消  ");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        finish();
        return super.onOptionsItemSelected(item);
    }

    /**
     * 日期在当前范围内才进行高亮
     *
     * @return 是否在范围内
     */
    public abstract boolean isbetweenDates(Date date);

    /**
     * 刷新日历
     */
    public abstract void calendarRefresh();

    /**
     * 返回第二个选中日期的文字
     */
    public abstract String getSecondSelectedCellText();

    /**
     * 返回第一个选中日期的文字
     */
    public abstract String getFirstSelectedCellText();

    public abstract boolean isComeSelectedBgNormal(Date date);

    public abstract boolean isLeaveSelectedBgNormal(Date date);

    public abstract boolean isExtraPreDay(Date date);

    @Override
    public boolean cellRectange() {
        return mCellRectange;
    }

    /**
     * Applies state to one cell view. It disables clicks for past days, picks a background, sets
     * the enabled, selectable and selected flags, and adds the rest or work label from the day
     * type that getInitialContent stored in the info.
     */
    public void setCellView(CalendarCellInfo cellInfo, boolean currentMonth, CalendarCellView cellView) {
        cellView.setVisibility(cellInfo.isVisible() ? View.VISIBLE : View.INVISIBLE);

        if (isBeforeMinDay(cellInfo.getDate())) {
            cellView.setClickable(false);
        } else {
            cellView.setClickable(true);
        }

        // The background priority is first selected, then second selected, then any in-range day
        // that isExtraPreDay does not exclude; when none apply, the background is not changed
        // here.
        if (cellInfo.isSelected() && cellInfo.firstSelected) {
            cellView.setBackground(firstClickBg);
        } else if (cellInfo.isSelected() && cellInfo.secondSelected) {
            cellView.setBackground(secondClickBg);
        } else if(!isExtraPreDay(cellInfo.getDate()) && isbetweenDates(cellInfo.getDate())){
            cellView.setBackground(new RangeBackground(getResources().getColor(R.color.calender_blue)));
        }

        // Days outside the displayed month are disabled but still drawn.
        cellView.setEnabled(currentMonth);

        cellView.setSelectable(cellInfo.isSelectable());
        cellView.setSelected(cellInfo.isSelected());
        cellView.setCurrentMonth(currentMonth);

        cellView.labelX = cellTopOffset;
        cellView.labelY = cellBottomOffset;

        int type = cellInfo.getDayType();
        // Selected cells skip the rest/work label color, and the check below then forces the
        // selected text color.
        if (!cellInfo.isSelected()) {
            if (1 == type) {
                cellView.setPaintColor(restTextColor);
                cellView.label = "休";
            } else if (2 == type) {
                cellView.setPaintColor(workTextColor);
                cellView.label = "班";
            }
        }

        if (cellView.isSelected()) {
            cellView.setPaintColor(selectedTextColor);
        }

        // The info is attached to the view so that later code can recover the date from the view.
        cellView.setTag(cellInfo);
    }

    /**
     * Builds the cell's main text. It starts from the day number, swaps in a relative-day label
     * when one exists, and swaps in the holiday name for holiday types "0" and "3". As a side
     * effect it sets the day type: "0" or "1" gives 1 (休 label), "2" gives 2 (班 label), and any
     * other value gives 0. Dates with no holiday entry keep their existing day type.
     */
    public String getInitialContent(CalendarCellInfo info) {
        String dateStr = Integer.toString(info.getDay());
        String initialText = getTodayFromDate(info.getDate());
        if (!TextUtils.isEmpty(initialText)) {
            dateStr = initialText;
        }
        int dateKey = DateTools.toDateKey(info.getDate());
        HolidayCalendarObject holidayObj = holidayMap.get(dateKey);
        if (holidayObj != null) {
        	String holidyaName = holidayObj.holidayName;
        	// Example: type "3" with a name shows the name and sets day type 0; type "1" keeps the
        	// number or label and sets day type 1.
        	if (!TextUtils.isEmpty(holidyaName) && ("0".equals(holidayObj.holidayType) || "3".equals(holidayObj.holidayType))) {
        		// 类型为0或3时显示节日名称
                dateStr = holidyaName;
            } 
            
        	String holidayType = holidayObj.holidayType;
            if("0".equals(holidayType) || "1".equals(holidayType)) {   
    			info.setDayType(1);
            } else if("2".equals(holidayType)) {
    			info.setDayType(2);
            } else {
    			info.setDayType(0);
            }
        }
        return dateStr;
    }

    public String getTodayFromDate(Date date) {
        if (dayLabelMap == null) {
            initDayLabels();
        }
        int dateKey = DateTools.toDateKey(date);
        return dayLabelMap.get(dateKey);
    }

    /**
     * Any holiday entry for the date, whatever its type, switches to the festival text size.
     */
    public float getInitialTextSize(CalendarCellInfo info) {
        float textSize = dayTextsize;
        if (holidayMap != null) {
            int dateKey = DateTools.toDateKey(info.getDate());
            if (holidayMap.get(dateKey) != null) {
                textSize = festivalTextsize;
            }
        }
        return textSize;
    }

    public int getCellPriceTextColor(CalendarCellInfo info) {
        return info.isWeekend ? priceTextColor : priceTextColorNotWeekend;
    }

    /**
     * A zero price leaves the content unchanged; otherwise one newline is added, so "5" with 120
     * becomes "5\n¥120".
     */
    protected String addContentPrice(String content, int price) {
        if (price != 0) {
            content += ("\n¥" + price);
        }
        return content;
    }

    /**
     * Unlike the int overload, this one adds two newlines. A numeric zero such as "0.00" adds
     * nothing, and a non-numeric price is appended without the ¥ sign.
     */
    protected String addContentPrice(String content, String price) {
        try {
            if (Double.valueOf(Double.parseDouble(price)) != 0) {
                content += ("\n\n¥" + price);
            }
        } catch (NumberFormatException e) {
            content += ("\n\n" + price);
        }
        return content;
    }

    /**
     * Lazily sets minDay, so the cutoff is taken from the clock at the first check, not at each
     * call.
     */
    protected boolean isBeforeMinDay(Date date) {
        if (minDay == null) {
            initMinDay();
        }
        return date.before(minDay);
    }

    /**
     * 获取cell文字颜色
     */
    public int getCellTextColor(CalendarCellInfo cellInfo, boolean currentMonth, CalendarCellView cellView) {
        // Later checks override earlier ones, so the priority runs past day, then selected, then
        // in range, then outside the month, then weekend or normal. The result is a color resource
        // ID.
        int textColor;
        if (cellInfo.isWeekend) { // 标记周末颜色
            textColor = weekdayTextColor;
        } else {
            textColor = calendar_text_active;
        }
        if (!currentMonth) { // 不是本月日期
            textColor = calendar_text_inactive;
        }
        if (isbetweenDates(cellInfo.getDate())) { // 在区间内
            textColor = weekdayTextColor;
        }
        if (cellInfo.isSelected()) { // 是选中日期
            textColor = calendar_text_selected;
        }
        if (isBeforeMinDay(cellInfo.getDate())) { // 过期
            textColor = calendar_text_inactive;
        }
        return textColor;
    }

    /**
     * Sets the time of the specified calendar to 00:00:00:000 hours.
     */
    protected void setMidnight(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    /**
     * Colors the text before the first newline with priceTextColor. Everything after it gets the
     * second color and a size in dip; when priceTextColor equals the calendar_text_selected field,
     * that part takes priceTextColor as well. Text with no newline is colored whole. Example:
     * "12\n¥300" has its newline at index 2, so 0–2 takes the first style and 3 to the end the
     * second.
     */
    protected SpannableStringBuilder highlight(String content, int priceTextColor, int calendar_text_inactive, int size) {
        SpannableStringBuilder spannable = new SpannableStringBuilder(content);
        int indexOf = content.indexOf("\n");
        if (indexOf == -1) {
            spannable.setSpan(new ForegroundColorSpan(priceTextColor), 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            ForegroundColorSpan yuan = new ForegroundColorSpan(priceTextColor);
            ForegroundColorSpan number = new ForegroundColorSpan(calendar_text_inactive);
            if (priceTextColor == calendar_text_selected) {
                number = new ForegroundColorSpan(priceTextColor);
            }
            spannable.setSpan(yuan, 0, indexOf, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(number, indexOf + 1, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new AbsoluteSizeSpan(size, true), indexOf + 1, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    public void getFestval() {
        CustomService customService = new CustomService(TravelCalendarParameter.GET_CALENDAR_HOLIDAY_WITH_BU_JIA);
        customService.setHost("api.example");
        // The request body is empty, and cancel, error and business-error replies are ignored,
        // which leaves holidayMap as it was.
        sendRequest(RequestFactory.create(customService, new EmptyObject(), GetJourneyHolidayCalendarResBody.class), new ResponseListener() {
            @Override
            public void onCanceled(CancelInfo mCancelInfo) {
                ;
            }

            @Override
            public void onError(ErrorInfo mErrorInfo, RequestInfo requestInfo) {
                ;
            }

            @Override
            public void onSuccess(JsonResponse mJsonResponse, RequestInfo requestInfo) {
                Date date = null;
                GetJourneyHolidayCalendarResBody resBody = (GetJourneyHolidayCalendarResBody) mJsonResponse.getPreParseResponseBody();
                ArrayList<HolidayCalendarObject> calendarHolidayBJList = null;
                if(resBody != null){
                	calendarHolidayBJList = resBody.calendarHolidayBJList;
                }
                int dateKey = 0;

                try {
                    if (!CollectionUtils.isEmpty(calendarHolidayBJList)) {
                        // Entries with no date are skipped, and a later entry for the same date
                        // replaces an earlier one.
                        for (int i = 0; i < calendarHolidayBJList.size(); i++) {
                            HolidayCalendarObject holidayObj = calendarHolidayBJList.get(i);
                            if (holidayObj == null||holidayObj.holidayDate == null) {
                                continue;
                            }
                            // A date that fails to parse ends the whole loop through the catch
                            // below. Entries already stored stay in the map, but calendarRefresh
                            // is not called.
                            date = sdfDateFormat.parse(holidayObj.holidayDate);
                            if (date != null) {
                                dateKey = DateTools.toDateKey(date);
                                holidayMap.put(dateKey, holidayObj);
                            }
                        }
                       // Runs only when the list had entries, so the cells are redrawn with the
                       // new holiday text and sizes.
                       calendarRefresh();
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onBizError(JsonResponse mJsonResponse, RequestInfo requestInfo) {
                ;
            }
        });
    }
}

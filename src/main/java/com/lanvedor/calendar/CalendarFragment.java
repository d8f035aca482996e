/*
 * Shows a calendar screen that merges two sources of day markers: events read from the device
 * calendar and trips fetched from the gateway. Each source fills a day-key map of event lists plus
 * a set of its day keys. collectEventDays joins the two sets for the day dots, and
 * refreshCalendarView hands both maps to CalendarLayout. Reloads come from refreshData once the
 * page is both resumed and visible, from pull-to-refresh, and from showDate when the shown month
 * changes. Trip responses are cached and read back when a request fails while no trips are shown.
 */
package com.lanvedor.calendar;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvedor.LanveDorMainActivity;
import com.lanvedor.R;
import com.lanvedor.api.JourneyApi;
import com.lanvedor.calendar.cache.JourneyCacheStore;
import com.lanvedor.calendar.listener.DateSelectListener;
import com.lanvedor.entity.obj.WeekViewEvent;
import com.lanvedor.entity.reqbody.SimpleQueryTripReqBody;
import com.lanvedor.entity.resbody.SimpleQueryTripResBody;
import com.lanvedor.entity.resbody.SimpleQueryTripResBody.JourneyGroupObj;
import com.lanvedor.service.component.fragment.BaseFragment;
import com.lanvedor.service.global.entity.EmptyObject;
import com.lanvedor.service.global.entity.Profile;
import com.lanvedor.service.global.store.ProfileStore;
import com.lanvedor.service.module.calendar.entity.obj.HolidayCalendarObject;
import com.lanvedor.service.module.calendar.entity.resbody.GetJourneyHolidayCalendarResBody;
import com.lanvedor.service.module.calendar.entity.webservice.TravelCalendarParameter;
import com.lanvedor.service.module.prefs.AccountPrefs;
import com.lanvedor.service.module.webapp.core.entity.webservice.CustomService;
import com.lanvedor.util.CalendarEventLoader;
import com.lanvedor.util.CalendarUtils;
import com.lanvedor.util.TrackHelper;
import com.lanvedor.util.TripUtils;
import com.lanvedor.widget.BusinessTripDialog;
import com.lanvedor.widget.pullToRefresh.CalendarPullToRefreshLayout;
import com.lanvedor.widget.pullToRefresh.PullRefreshLayout;
import com.qualerel.netframe.GatewayRequest;
import com.qualerel.netframe.RequestFactory;
import com.qualerel.netframe.ResponseCallback;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.track.TrackAgent;
import com.qualerel.utils.CollectionUtils;
import com.qualerel.utils.date.DateTools;
import com.qualerel.utils.date.DateUtils;
import com.qualerel.utils.date.DateProvider;
import com.qualerel.utils.ui.ToastUtils;
import com.qualerel.utils.string.BinaryFlagChecker;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CalendarFragment extends BaseFragment implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener, DateSelectListener {
    private View rootView;
    private CalendarLayout calendarLayout;
    private CalendarPullToRefreshLayout refreshLayout;
    private JourneyCacheStore tripCache;
    /**
     * Date currently shown. Its month decides which window is loaded, and its year and month form
     * the title.
     */
    private Calendar calendar = Calendar.getInstance();
    /**
     * Device calendar events keyed by DateTools day key, replaced as a whole by each completed
     * load.
     */
    private SparseArray<ArrayList<WeekViewEvent>> loadedEvents = new SparseArray<>();
    /**
     * Trip events keyed by the day key of their group date, rebuilt by fillJourneyEvents.
     */
    private SparseArray<ArrayList<WeekViewEvent>> journeyEvents = new SparseArray<>();
    /**
     * Day keys that have device events. Kept in step with loadedEvents and merged with journeyDays
     * for the dots.
     */
    private Set<Integer> loadedDays = new HashSet<>();
    private Set<Integer> journeyDays = new HashSet<>();
    private TextView monthText;
    private LanveDorMainActivity activity;
    /**
     * Id returned by the latest CalendarEventLoader request, so cancelEventLoad can stop it before
     * a new one starts.
     */
    private int requestId;
    private ProfileStore userStore = new ProfileStore();
    /**
     * Profile loaded once when the fragment is built; disableCalendarImport edits and saves this
     * copy.
     */
    private Profile profile = userStore.load();
    /**
     * Last trip response, taken from the server or read back from the cache.
     */
    private SimpleQueryTripResBody tripResponse;

    /**
     * Rebuilds the trip map and day set from the response groups. Each item gets local start and
     * end times clipped to its group's day, so a multi-day trip appears on each day it is listed
     * under. Null or empty input leaves both cleared, which loadTrips relies on to drop trips when
     * logged out.
     */
    private void fillJourneyEvents(List<JourneyGroupObj> journeyDayGroups) {
        journeyDays.clear();
        journeyEvents.clear();
        if (CollectionUtils.isEmpty(journeyDayGroups)) {
            return;
        }
        for (JourneyGroupObj journeyGroupObj : journeyDayGroups) {
            // A group without items adds no day key and so no dot.
            if (CollectionUtils.isEmpty(journeyGroupObj.journeyItems)) {
                continue;
            }
            Date startDate = DateUtils.parseDate(journeyGroupObj.groupDate);
            // supportCal holds the group's day and is the base for the clipped start-of-day and
            // end-of-day values below.
            Calendar supportCal = Calendar.getInstance();
            supportCal.setTime(startDate);
            for (WeekViewEvent journeyItem : journeyGroupObj.journeyItems) {
                // An item without an end gets one three hours after its start, for example start
                // 09:30 gives end 12:30. If the start cannot be parsed, the stack trace is printed
                // and the end stays empty.
                if (TextUtils.isEmpty(journeyItem.endTime)) {
                    Calendar calendar = DateProvider.getInstance().getCalendar();
                    try {
                        calendar.setTime(DateTools.DATE_TIME_FORMAT.parse(journeyItem.startTime));
                        calendar.add(Calendar.HOUR_OF_DAY, 3);
                        journeyItem.endTime = DateTools.DATE_TIME_FORMAT.format(calendar.getTime());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                // 默认全天
                if (TextUtils.equals(journeyItem.fullDayFlag, "1")) {
                    // Items flagged full-day only get the local flag, with no local start or end.
                    journeyItem.localFullDayFlag = "1";
                    continue;
                }
                Date itemStartDate = DateUtils.parseDateTime(journeyItem.startTime);
                Date itemEndDate = DateUtils.parseDateTime(journeyItem.endTime);
                // Otherwise the group day is compared with the item's own start and end to pick
                // one of four cases.
                if (CalendarUtils.isSameDay(itemStartDate, itemEndDate)) {
                    // 起止同一天
                    journeyItem.localFullDayFlag = journeyItem.fullDayFlag;
                    journeyItem.localStartTime = journeyItem.startTime;
                    journeyItem.localEndTime = journeyItem.endTime;
                } else if (CalendarUtils.isSameDay(startDate, itemStartDate)) {
                    // 起始日
                    journeyItem.localFullDayFlag = CalendarUtils.isMidnight(itemStartDate) ?
                            "1" : "0";
                    // On the start day the item runs to the group day's end, and counts as
                    // full-day only when it starts exactly at midnight.
                    journeyItem.localStartTime = journeyItem.startTime;
                    journeyItem.localEndTime = DateUtils.formatDate(CalendarUtils.endOfDay(supportCal.getTime()));
                } else if (CalendarUtils.isSameDay(startDate, itemEndDate)) {
                    // 结束日
                    journeyItem.localFullDayFlag = CalendarUtils.isEndOfDay(itemEndDate) ?
                            "1" : "0";
                    // On the end day the item runs from the group day's start, and counts as
                    // full-day only when it ends at the end of the day.
                    journeyItem.localEndTime = journeyItem.endTime;
                    journeyItem.localStartTime = DateUtils.formatDate(CalendarUtils.startOfDay(supportCal.getTime()));
                } else {
                    // 中间日
                    journeyItem.localFullDayFlag = "1";
                    // A day strictly between start and end is covered whole. For example, an item
                    // from day 1 at 14:00 to day 3 at 10:00, listed under day 2, gets day 2's
                    // start and end and full-day flag 1.
                    journeyItem.localEndTime = DateUtils.formatDate(CalendarUtils.endOfDay(supportCal.getTime()));
                    journeyItem.localStartTime = DateUtils.formatDate(CalendarUtils.startOfDay(supportCal.getTime()));
                }
            }
            // Items of several groups with the same date are appended to one list under that day
            // key rather than replacing it.
            int key = DateTools.toDayKey(DateUtils.parseDate(journeyGroupObj.groupDate));
            ArrayList<WeekViewEvent> eventList = journeyEvents.get(key, new ArrayList<WeekViewEvent>());
            eventList.addAll(journeyGroupObj.journeyItems);
            journeyEvents.put(key, eventList);
            journeyDays.add(key);
        }
    }

    /**
     * Finds the views and wires the listeners. It is called from onCreateView, so it runs again
     * whenever the view is rebuilt.
     */
    private void initViews() {
        monthText = (TextView) rootView.findViewById(R.id.tv_title_month);
        todayButton = (TextView) rootView.findViewById(R.id.today_button);
        calendarLayout = (CalendarLayout) rootView.findViewById(R.id.ll_calendar_layout);
        // A rebuilt view would leave the previous refresh layout registered with the singleton
        // notifier. Removing it first stops the notifier from holding and calling the old view.
        if (refreshLayout != null) {
            CalendarModeNotifier.getInstance().removeListener(refreshLayout);
        }
        refreshLayout = (CalendarPullToRefreshLayout) rootView.findViewById(R.id.refresh_layout);
        CalendarModeNotifier.getInstance().addListener(refreshLayout);
        // Seeds the new refresh layout with the calendar's current state, since the notifier only
        // reports later mode changes.
        refreshLayout.setCalendarState(calendarLayout.getState());
        refreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                syncSystemCalendar(calendar);
                loadTrips(calendar);
                // The spinner is stopped at once rather than when the loads return; their
                // callbacks update the calendar on their own.
                refreshLayout.setRefreshing(false);
            }
        });
        calendarLayout.setOnCalendarClickListener(this);
        bindListeners();
    }

    /**
     * Fetches trips for the window around targetDate and shows them. Logged-out users get the trip
     * data cleared without any request.
     */
    private void loadTrips(Calendar targetDate) {
        // 未登陆
        if (!AccountPrefs.getInstance(getContext()).isLoggedIn()) {
            fillJourneyEvents(null);
            calendarLayout.setEventDates(collectEventDays());
            refreshCalendarView();
            return;
        }
        // The window runs from the 15th of the previous month to the 15th of the next. For a
        // target in month 5 that is the 15th of month 4 to the 15th of month 6. loadCalendarEvents
        // uses the same window.
        Calendar startCal = CalendarUtils.getPreviousMonthFirstDay(targetDate);
        startCal.set(Calendar.DAY_OF_MONTH, 15);
        Calendar endCal = CalendarUtils.getNextMonthLastDay(targetDate);
        endCal.set(Calendar.DAY_OF_MONTH, 15);
        SimpleQueryTripReqBody reqBody = new SimpleQueryTripReqBody();
        reqBody.memberId = AccountPrefs.getInstance(getContext()).getMemberId();
        reqBody.startDate = DateUtils.formatDate(startCal.getTime());
        reqBody.endDate = DateUtils.formatDate(endCal.getTime());
        sendRequest(RequestFactory.create(new GatewayRequest(JourneyApi.SIMPLE_QUERY_TRIP), reqBody, SimpleQueryTripResBody.class),
                new ResponseCallback() {
                    @Override
                    public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
                        super.onBizError(jsonResponse, requestInfo);
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
                        // On an error the cache is read only when no trips are shown yet, so a
                        // failed refresh never replaces live data with cached data. The view is
                        // redrawn even when the cache is empty.
                        if (TripUtils.isSparseArrayEmpty(journeyEvents)) {
                            tripResponse = tripCache.loadJourney();
                            if (tripResponse != null && !CollectionUtils.isEmpty(tripResponse.journeyDayGroups)) {
                                fillJourneyEvents(tripResponse.journeyDayGroups);
                                calendarLayout.setEventDates(collectEventDays());
                            }
                            refreshCalendarView();
                        }
                        super.onError(errorInfo, requestInfo);
                    }

                    @Override
                    public void onSuccess(JsonResponse json, RequestInfo requestInfo) {
                        tripResponse = (SimpleQueryTripResBody) json.getPreParseResponseBody();
                        // A null body leaves the shown trips untouched. A usable one is shown and
                        // then written to the cache that onError reads.
                        if (tripResponse != null) {
                            fillJourneyEvents(tripResponse.journeyDayGroups);
                            calendarLayout.setEventDates(collectEventDays());
                            refreshCalendarView();
                            tripCache.saveJourney(tripResponse);
                        }
                    }
                });
    }

    /**
     * Called by CalendarPermissionHelper when the permission result is a refusal. It tells the
     * user, turns the import switch off and saves the profile, so the next syncSystemCalendar
     * clears device events instead of asking again.
     */
    void disableCalendarImport() {
        ToastUtils.showToast("程序将无法导入您的日历内容", getActivity());
        profile.importCalendarSwitch = "0";
        userStore.save(profile);
    }

    /**
     * Moves the shown date and updates the title and the multi button. Both sources are reloaded
     * only when the month changes, so picking another day in the same month loads nothing.
     */
    private void showDate(Date date) {
        Date original = calendar.getTime();
        calendar.setTime(date);
        // original is read before setTime, so the month comparison sees the old and new dates. On
        // the first call from onViewCreated both fall in the current month, so no load happens
        // here; the first load comes from refreshData.
        if (CalendarUtils.monthsBetween(date, original) != 0) {
            loadTrips(calendar);
            syncSystemCalendar(calendar);
        }
        // Calendar.MONTH counts from zero, hence the +1 in the year-month title.
        monthText.setText(calendar.get(Calendar.YEAR) + "年" + (calendar.get(Calendar.MONTH) + 1) + "月");
        activity.getMultiBtn().setDate(calendar.getTime());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            // The host must be LanveDorMainActivity. Any other Activity throws
            // ClassCastException here.
            activity = (LanveDorMainActivity) context;
        }
    }

    private TextView todayButton;

    private void bindListeners() {
        todayButton.setOnClickListener(this);
    }

    /**
     * Reads the import switch from a freshly loaded profile, so a switch saved by
     * disableCalendarImport takes effect at once. When the switch is off, device events are
     * dropped and only trips are drawn. Otherwise the permission helper decides how the device
     * events get loaded.
     */
    private void syncSystemCalendar(Calendar calendar) {
        if (!BinaryFlagChecker.isOne(new ProfileStore().load().importCalendarSwitch)) {
            loadedEvents.clear();
            loadedDays.clear();
            calendarLayout.setEventDates(collectEventDays());
            refreshCalendarView();
            return;
        }
        CalendarPermissionHelper.requestCalendarAccess(this, calendar);
    }

    /**
     * Redraws with the current maps. The layout gets both sources every time, so a cleared map
     * removes its entries on this call.
     */
    private void refreshCalendarView() {
        calendarLayout.setEvents(loadedEvents, journeyEvents);
    }

    @Override
    public boolean onLongClick(View v) {
        return true;
    }

    /**
     * Loads device calendar events for the same 15th-to-15th window as loadTrips. The previous
     * request is cancelled first, so a slower older load cannot overwrite the newer window's
     * result.
     */
    private void loadCalendarEvents(Calendar targetDate) {
        cancelEventLoad();
        Calendar startCal = CalendarUtils.getPreviousMonthFirstDay(targetDate);
        startCal.set(Calendar.DAY_OF_MONTH, 15);
        Calendar endCal = CalendarUtils.getNextMonthLastDay(targetDate);
        endCal.set(Calendar.DAY_OF_MONTH, 15);
        requestId = CalendarEventLoader.getInstance().loadEvents(getContext(), startCal.getTime(),
                endCal.getTime(), new CalendarEventLoader.LoadCallback() {
                    @Override
                    public void onEventsLoaded(SparseArray<ArrayList<WeekViewEvent>> events) {
                        loadedEvents.clear();
                        // The result is cloned into the field, and the day set is rebuilt from its
                        // keys so loadedDays matches loadedEvents.
                        loadedEvents = events.clone();
                        loadedDays.clear();
                        for (int i = 0; i < loadedEvents.size(); i++) {
                            loadedDays.add(loadedEvents.keyAt(i));
                        }
                        calendarLayout.setEventDates(collectEventDays());
                        // 事件和行程同时被展示在日历上
                        refreshCalendarView();
                    }
                });
    }

    /**
     * Fetches the holiday list and hands the layout a map from day key to holiday entry. A missing
     * or empty list leaves the layout's holidays untouched.
     */
    private void loadHolidays() {
        CustomService customService = new CustomService(TravelCalendarParameter.GET_CALENDAR_HOLIDAY_WITH_BU_JIA);
        customService.setHost("calendar-api.example");
        sendRequest(RequestFactory.create(customService, new EmptyObject(), GetJourneyHolidayCalendarResBody.class),
                new ResponseCallback() {
                    @Override
                    public void onSuccess(JsonResponse json, RequestInfo requestInfo) {
                        // Returns early when there is no layout to show the result.
                        if (calendarLayout == null) {
                            return;
                        }
                        GetJourneyHolidayCalendarResBody holidayResponse = (GetJourneyHolidayCalendarResBody) json.getPreParseResponseBody();
                        if (holidayResponse == null
                                || CollectionUtils.isEmpty(holidayResponse.calendarHolidayBJList)) {
                            return;
                        }
                        SparseArray<HolidayCalendarObject> holidayMap = new SparseArray<>();
                        for (HolidayCalendarObject object : holidayResponse.calendarHolidayBJList) {
                            // When two entries share a date, the later one wins, since put
                            // replaces by key.
                            holidayMap.put(DateTools.toDayKey(DateUtils.parseDate(object.holidayDate)), object);
                        }
                        calendarLayout.setHolidays(holidayMap);
                    }
                });
    }

    private void cancelEventLoad() {
        CalendarEventLoader.getInstance().cancelTask(requestId);
    }

    /**
     * Returns a new set holding the union of device and trip days, so a day with both appears
     * once. The layout never gets the fragment's own sets.
     */
    private Set<Integer> collectEventDays() {
        Set<Integer> eventDays = new HashSet<>();
        eventDays.addAll(loadedDays);
        eventDays.addAll(journeyDays);
        return eventDays;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_business_travel_order, container, false);
        // initViews needs rootView, so it runs right after inflation.
        initViews();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The error path of loadTrips reads this cache, so the cache must exist before the first
        // trip request.
        tripCache = new JourneyCacheStore(getActivity());
        // Holidays load here once per view creation; refreshData does not reload them.
        loadHolidays();
        showDate(Calendar.getInstance().getTime());
    }

    /**
     * Shows a full-screen guide image in a dialog that cannot be dismissed in the usual way.
     * Tapping the image closes it and records that the tip was shown, so setUserVisibleHint does
     * not show it again.
     */
    private void showGuide() {
        final BusinessTripDialog dialog = new BusinessTripDialog(getContext(), true);
        final ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageResource(R.drawable.operation_guide_calendar);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                TripUtils.markCalendarTip(getContext());
            }
        });
        dialog.addView(imageView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)).setDismissible(false).show();
    }

    private void refreshData() {
        TrackAgent.getInstance(getActivity()).trackClick("chl_rl");
        syncSystemCalendar(calendar);
        loadTrips(calendar);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume and setUserVisibleHint each refresh only when the other condition already
        // holds. The page therefore refreshes as soon as it is both resumed and visible, whichever
        // of the two happens last.
        if (getUserVisibleHint()) {
            refreshData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed()) {
            refreshData();
            // The guide is offered only on this path, when the page becomes visible while already
            // resumed.
            if (TripUtils.isCalendarTipNotShown(getContext())) {
                showGuide();
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.today_button:
                TrackHelper.trackPageView(activity, "chl_rl", "今天");
                calendarLayout.goToToday();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The helper acts only on request code 6, the code it uses for the calendar permissions.
        CalendarPermissionHelper.onPermissionResult(this, requestCode, grantResults);
    }

    // continues the pending permission request after the rationale case
    void runPermissionRequest(d.a.b_2 request) {
        request.a();
    }

    /**
     * Entry point for CalendarPermissionHelper to load device events for the given date.
     */
    void reloadCalendar(Calendar date) {
        loadCalendarEvents(date);
    }

    @Override
    public void onDateSelected(Date date) {
        // Dates picked in the layout go through showDate, which reloads only when the month
        // changes.
        showDate(date);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    @Override
    public void onDestroy() {
        // Cancels the pending event load and unregisters the refresh layout. The notifier is a
        // static singleton and would otherwise keep this view and go on calling it.
        cancelEventLoad();
        CalendarModeNotifier.getInstance().removeListener(refreshLayout);
        super.onDestroy();
    }
}

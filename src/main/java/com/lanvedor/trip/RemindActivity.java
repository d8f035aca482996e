/*
 * Shows the reminder choices for one trip item and returns the chosen reminder to the caller via
 * setResult. parseIntent reads the trip start, the all-day flag, the candidate reminder Calendars
 * and the current choice from the launching Intent. setupRemindList then builds one checkable row
 * per candidate time still in the future, plus a row for an earlier custom time. The "none" row
 * and a date-time picker offer the other two ways to choose. Each selection path checks that the
 * time has not passed, records remindTime and remindTimeValue, and calls onBackPressed(true),
 * which logs a tracking event, sets RESULT_OK with the extras, and finishes.
 */
package com.lanvedor.trip;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Checkable;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lanvedor.R;
import com.lanvedor.util.CalendarUtils;
import com.lanvedor.util.TrackHelper;
import com.lanvedor.util.TripUtils;
import com.lanvedor.entity.obj.JourneyItemObj;
import com.lanvedor.service.component.activity.ActionBarActivity;
import com.lanvedor.widget.DateTimePickerPopup;
import com.qualerel.utils.date.DateTools;
import com.qualerel.utils.ui.ToastUtils;
import com.qualerel.widget.dialog.ConfirmDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 列表提醒
 *
 */
public class RemindActivity extends ActionBarActivity
{

    @BindView(R.id.tv_null)
    CheckedTextView tvNull;
    @BindView(R.id.ll_remind)
    LinearLayout llRemind;
    @BindView(R.id.tv_custom)
    TextView tvCustom;
    @BindView(R.id.ll_popupbg)
    LinearLayout llPopBg;

    /**
     * Passed back unchanged in the result so the caller knows which trip item the reminder belongs
     * to.
     */
    private JourneyItemObj journeyItem;
    /**
     * The trip start read from the Intent. When it is null, setupRemindList is skipped and
     * showTimePicker must not run, because it clones this value.
     */
    private Calendar startTime;
    /**
     * The label shown for the chosen reminder: a preset label, a formatted custom date-time, or
     * null for no reminder.
     */
    private String remindTime;
    /**
     * The Calendar matching remindTime. It is null when "none" is chosen.
     */
    private Calendar remindTimeValue;
    /**
     * The formatted remindTimeValue, filled only in onBackPressed(true).
     */
    private String notifyTime;
    /**
     * Candidate reminder instants, index-aligned with NOT_ALL_DAY_ITEMS and ALL_DAY_ITEMS. Both
     * fields are replaced by the lists from the Intent in parseIntent.
     */
    private ArrayList<Calendar> notAllDayTimes = new ArrayList<>();
    private ArrayList<Calendar> allDayTimes = new ArrayList<>();
    /**
     * The row currently shown as checked. Every selection path unchecks it first, so only one row
     * appears selected.
     */
    private Checkable checkedView;
    private boolean allDay;

    /**
     * Extra keys shared with the launching screen. The same keys carry the result back in
     * returnResult.
     */
    public static final String EXTRA_START_TIME = "start_time";
    public static final String EXTRA_REMIND_ALL_DAY_ITEM = "all_day_item";
    public static final String EXTRA_REMIND_NOT_ALL_DAY_ITEM = "not_all_day_item";
    public static final String EXTRA_REMIND_TIME = "remind_time";
    public static final String EXTRA_REMIND_TIME_VALUE = "remind_time_value";
    public static final String EXTRA_REMIND_JOURNEY_ITEM = "journey_item";
    public static final String EXTRA_REMIND_NOTIFY_TIME = "notify_time";
    public static final String EXTRA_ALL_DAY = "all_day";

    /**
     * Display labels. Position i pairs with element i of the matching Calendar list, so each list
     * passed in must have at least as many entries as its label array.
     */
    public static final String[] NOT_ALL_DAY_ITEMS = {"行程开始时", "提前5分钟", "提前15分钟", "提前30分钟", "提前1小时", "提前2小时"};
    public static final String[] ALL_DAY_ITEMS = {"当天（09:00）", "提前1天（20：00）", "提前2天（20：00）"};

    private RelativeLayout customView;
    private Unbinder binder;

    /**
     * Result code meaning "the chosen time has expired". The caller is expected to rebuild the
     * candidate times and reopen this screen.
     */
    public final static int RESULT_REFRESH = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.remind_activity);
        binder = ButterKnife.bind(this);
        // parseIntent may show a dialog that finishes the activity. The list is still built if the
        // trip has started, but only when a start time exists.
        parseIntent(getIntent());
        if (startTime != null)
        {
            setupRemindList();
        }
    }

    /**
     * The all-day flag selects both the label set and the Calendar list, so the two always come
     * from the same mode.
     */
    private void setupRemindList()
    {
        setTitle("提醒");
        setBackEnabled();
        setNavigationIcon(R.drawable.icon_cancel_text);
        String[] items = allDay ? ALL_DAY_ITEMS : NOT_ALL_DAY_ITEMS;
        List<Calendar> times = allDay ? allDayTimes : notAllDayTimes;
        for (int i = 0, len = items.length; i < len; i++)
        {
            final Calendar time = times.get(i);
            // Presets whose instant is already past are not shown at all. For example, "提前1小时" for
            // a trip starting in 30 minutes is skipped.
            if (time.after(Calendar.getInstance()))
            {//只显示当前时间以后的提醒
                final String label = items[i];
                final RelativeLayout itemLayout = (RelativeLayout) LayoutInflater.from(mActivity).inflate(R.layout.item_remind_list, llRemind, false);
                final CheckedTextView tvTime = (CheckedTextView) itemLayout.findViewById(R.id.tv_time);
                tvTime.setText(label);
                itemLayout.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // The time is checked again on click, because the row may have been shown
                        // while still in the future and the screen left open until it passed.
                        if (time.before(Calendar.getInstance()))
                        {
                            // An expired choice is not saved. RESULT_REFRESH and finish hand
                            // control back to the caller to recompute times.
                            ConfirmDialog.create(mActivity, "该提醒时间已过期，请重新选择", "重新选择", new View.OnClickListener()
                            {
                                @Override
                                public void onClick(View v)
                                {
                                    setResult(RESULT_REFRESH);
                                    finish();
                                }
                            }).show();
                        }
                        else
                        {
                            remindTime = label;
                            remindTimeValue = time;

                            if (checkedView != null)
                            {//消除上一次的选择
                                checkedView.setChecked(false);
                            }
                            tvTime.setChecked(true);
                            onBackPressed(true);
                        }
                    }
                });

                // Marks the row whose label equals the incoming remindTime, so the previous preset
                // choice appears checked.
                if (TextUtils.equals(remindTime, label))
                {
                    tvTime.setChecked(true);
                    checkedView = tvTime;
                }

                llRemind.addView(itemLayout);
            }
        }
        // A value that matches neither preset array nor the literal "无" is treated as a custom
        // time in DateTools.DATE_TIME_FORMAT and gets its own row.
        if (!TextUtils.equals("无", remindTime) && !Arrays.asList(NOT_ALL_DAY_ITEMS).contains(remindTime) && !Arrays.asList(ALL_DAY_ITEMS).contains(remindTime))
        {//回传的是自定义时间
            customView = (RelativeLayout) LayoutInflater.from(mActivity).inflate(R.layout.item_remind_list, llRemind, false);
            final CheckedTextView tvCustom = (CheckedTextView) customView.findViewById(R.id.tv_time);
            tvCustom.setText(remindTime);

            // If parsing fails, the calendar keeps the instant at which it was created. The click
            // check then compares against that instant.
            final Calendar remindTimeCalendar = Calendar.getInstance();
            try
            {
                remindTimeCalendar.setTime(DateTools.DATE_TIME_FORMAT.parse(remindTime));
            }
            catch (ParseException e)
            {
                e.printStackTrace();
            }
            customView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (remindTimeCalendar.before(Calendar.getInstance()))
                    {
                        ConfirmDialog.create(mActivity, "该提醒时间已过期，请重新选择", "重新选择", new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                setResult(RESULT_REFRESH);
                                finish();
                            }
                        }).show();
                    }
                    else
                    {
                        remindTime = tvCustom.getText().toString();
                        remindTimeValue = remindTimeCalendar;

                        if (checkedView != null)
                        {
                            checkedView.setChecked(false);
                        }
                        tvCustom.setChecked(true);
                        onBackPressed(true);
                    }

                }
            });

            // The custom row is added after the presets and checked unconditionally, so it
            // overrides any preset row checked above.
            llRemind.addView(customView);
            tvCustom.setChecked(true);
            checkedView = tvCustom;
        }
        // With no matching preset and no custom value, the "none" row starts out checked.
        if (checkedView == null)
        {
            tvNull.setChecked(true);
            checkedView = tvNull;
        }
        // Hides the container when every preset has expired and no custom row exists.
        if (llRemind.getChildCount() == 0)
        {
            llRemind.setVisibility(View.GONE);
        }
    }

    /**
     * If the start is missing, the method stops before reading the lists and remindTime, and the
     * dialog's button finishes the activity.
     */
    private void parseIntent(Intent intent)
    {
        startTime = (Calendar) intent.getSerializableExtra(EXTRA_START_TIME);
        journeyItem = (JourneyItemObj) intent.getSerializableExtra(EXTRA_REMIND_JOURNEY_ITEM);
        allDay = intent.getBooleanExtra(EXTRA_ALL_DAY, false);
        if (startTime == null)
        {
            ConfirmDialog.create(mActivity, "请先设置开始时间", "知道了", new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    finish();
                }
            }).show();
            return;
        }

        // For all-day trips the cutoff is yesterday's midnight. Say today is the 10th: now becomes
        // the 9th at 00:00. A trip on the 10th passes because the 9th is before the 10th, but a
        // trip on the 9th is rejected. Timed trips are rejected once their exact start is past.
        Calendar now = Calendar.getInstance();
        CalendarUtils.startOfDay(now);//当天零点
        now.add(Calendar.DAY_OF_YEAR, -1);//减1
        Calendar start = (Calendar) startTime.clone();
        CalendarUtils.startOfDay(start);//行程开始当天0点
        if ((!allDay && startTime.before(Calendar.getInstance())) || (allDay && !now.before(start)))
        {//行程时间开始后，不支持提醒
            ConfirmDialog.create(mActivity, "行程已开始，不支持设置提醒", "知道了", new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    finish();
                }
            }).show();
        }

        // These reads happen even after the "started" dialog is shown, so the list still renders
        // behind it until the user dismisses it.
        allDayTimes = (ArrayList<Calendar>) intent.getSerializableExtra(EXTRA_REMIND_ALL_DAY_ITEM);
        notAllDayTimes = (ArrayList<Calendar>) intent.getSerializableExtra(EXTRA_REMIND_NOT_ALL_DAY_ITEM);
        remindTime = intent.getStringExtra(EXTRA_REMIND_TIME);
    }

    /**
     * Both the "none" row and the custom-time entry are routed here by the generated binding's
     * click listeners.
     */
    @OnClick({R.id.tv_null, R.id.tv_custom})
    void click(View v)
    {
        switch (v.getId())
        {
            case R.id.tv_null:
                // Choosing "none" clears both values. The result then carries null for the
                // reminder, and onBackPressed(true) falls back to notifyTime for tracking.
                remindTime = null;
                remindTimeValue = null;
                if (checkedView != null)
                {
                    checkedView.setChecked(false);
                }

                ((CheckedTextView) v).setChecked(true);
                onBackPressed(true);
                break;
            case R.id.tv_custom:
                showTimePicker();
                break;
        }
    }

    /**
     * 显示时间选择器
     */
    private void showTimePicker()
    {
        // The clone keeps the field untouched. For all-day trips the upper bound moves to the end
        // of the trip's day, so any time on that day can be picked.
        Calendar startTime = (Calendar) this.startTime.clone();
        if (allDay)
        {
            CalendarUtils.endOfDay(startTime);
        }
        Calendar now = Calendar.getInstance();
        now.set(Calendar.SECOND, 0);
        // The picker opens at the current minute with seconds zeroed. Its range runs from now to
        // the (possibly end-of-day) start.
        final DateTimePickerPopup dateTimePickerPopup = new DateTimePickerPopup(mActivity, "设置提醒时间", llPopBg, now, TripUtils.buildPickerDate(Calendar.getInstance(), false, true),
                TripUtils.buildPickerDate(startTime, false, true));
        dateTimePickerPopup.setOnDateSelectedListener(new DateTimePickerPopup.OnDateSelectedListener()
        {
            @Override
            public void onDateSelected(String formattedTime, long millis, boolean isSetSuccess)
            {
                // millis from the picker is the selected instant. It is formatted back into the
                // row text, which becomes remindTime.
                final Calendar customCalender = Calendar.getInstance();
                customCalender.setTimeInMillis(millis);
                // Only one custom row ever exists. Later picks rewrite its text and replace its
                // click listener instead of adding rows.
                if (customView == null)
                {
                    customView = (RelativeLayout) LayoutInflater.from(mActivity).inflate(R.layout.item_remind_list, llRemind, false);
                    llRemind.setVisibility(View.VISIBLE);
                    llRemind.addView(customView);
                }
                final CheckedTextView tvCustom = (CheckedTextView) customView.findViewById(R.id.tv_time);
                tvCustom.setText(DateTools.DATE_TIME_FORMAT.format(customCalender.getTime()));
                // The row is unchecked first, so selectRemindTime starts from an unchecked state
                // even when this row was the previous choice.
                if (tvCustom.isChecked())
                {
                    tvCustom.setChecked(false);
                }
                // The pick is applied immediately. The new listener lets the same row re-select
                // this time if it is tapped later.
                selectRemindTime(customCalender, tvCustom);
                customView.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        selectRemindTime(customCalender, tvCustom);
                    }
                });
            }
        });
        dateTimePickerPopup.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Shared by the picker path. It applies the same expiry check and single-selection handling as
     * the inline row listeners.
     */
    private void selectRemindTime(Calendar time, CheckedTextView checkedTextView)
    {
        if (time.before(Calendar.getInstance()))
        {
            ConfirmDialog.create(mActivity, "该提醒时间已过期，请重新选择", "重新选择", new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    setResult(RESULT_REFRESH);
                    finish();
                }
            }).show();
        }
        else
        {
            // The row's visible text is stored as the label, which is the formatted custom
            // date-time.
            remindTime = checkedTextView.getText().toString();
            remindTimeValue = time;
            if (checkedView != null)
            {
                checkedView.setChecked(false);
            }
            checkedTextView.setChecked(true);
            onBackPressed(true);
        }
    }

    /**
     * Plain back only finishes. Unless returnResult ran first, the caller receives
     * RESULT_CANCELED.
     */
    @Override
    public void onBackPressed()
    {
        finish();
    }

    /**
     * fromTime true means a row was chosen. The result is set first, then the activity is finished
     * through onBackPressed().
     */
    public void onBackPressed(boolean fromTime)
    {
        if (fromTime)
        {//是否来源于时间item
            // With no chosen Calendar, notifyTime keeps whatever value it already had, which is
            // null on the first choice.
            if (remindTimeValue != null)
            {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                notifyTime = sdf.format(remindTimeValue.getTime());
            }
            // The tracking event records the mode and either the label or, when the label is empty
            // (the "none" choice), the formatted time.
            if (TextUtils.isEmpty(remindTime))
            {
                TrackHelper.trackBusinessEvent(mActivity, "chl_xcy", "chl_tx", new String[]{this.allDay ? "全天" : "非全天", notifyTime});
            }
            else
            {
                TrackHelper.trackBusinessEvent(mActivity, "chl_xcy", "chl_tx", new String[]{this.allDay ? "全天" : "非全天", remindTime});
            }
            returnResult();
        }
        onBackPressed();
    }

    /**
     * The caller reads all four extras with the same EXTRA_* keys. remindTimeValue and journeyItem
     * go in as Serializable.
     */
    private void returnResult()
    {
        final Intent intent = new Intent();
        intent.putExtra(EXTRA_REMIND_TIME, remindTime);
        intent.putExtra(EXTRA_REMIND_TIME_VALUE, remindTimeValue);
        intent.putExtra(EXTRA_REMIND_NOTIFY_TIME, notifyTime);
        intent.putExtra(EXTRA_REMIND_JOURNEY_ITEM, journeyItem);
        this.setResult(RESULT_OK, intent);
        ToastUtils.show("设置成功", mActivity);
    }

    /**
     * The navigation icon acts like back: it closes without a result unless one was set earlier.
     */
    @Override
    protected void onNavigationClick()
    {
        super.onNavigationClick();
        onBackPressed();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Unbinding must happen exactly once, because a second unbind throws.
        binder.unbind();
    }
}

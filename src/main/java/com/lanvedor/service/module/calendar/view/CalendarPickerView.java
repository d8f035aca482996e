/*
 * Shows a scrollable month-by-month date picker as a ListView whose rows are MonthView grids built
 * from a precomputed cell model. init or select sets the selection mode and date range, and
 * setupRange then builds one MonthDescriptor and one list of week rows per month, marks the preset
 * selection and rebuilds the adapter's views. Cell taps arrive through CellClickHandler, which
 * runs selectDate to update the selectedCells and selectedCalendars lists under the current
 * SelectionMode. The labeling methods (setFestvalMark, setMarkDate, applyDayDescriptions,
 * applyDayLabels) find a cell by month index, week row and weekday column and change it in place,
 * so they rely on the month model that setupRange builds.
 */
package com.lanvedor.service.module.calendar.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.lanvedor.R;
import com.lanvedor.service.module.calendar.CellClickListener;
import com.lanvedor.service.module.calendar.CellFaceCustomizer;
import com.lanvedor.service.module.calendar.entity.obj.HolidayCalendarObject;
import com.qualerel.utils.LogUtils;
import com.qualerel.utils.date.DateTools;
import com.qualerel.utils.date.DateProvider;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class CalendarPickerView extends ListView {

	private DateSelectedListener dateSelectedListener;

	private CellClickListener cellClickListener;

	private DateSelectableFilter dateSelectableFilter;

	private CellFaceCustomizer cellLookListener;
	/**
	 * One entry per displayed month, in order; the adapter position and the index into monthCells
	 * are the same number.
	 */
	final List<MonthDescriptor> monthDescriptors = new ArrayList<MonthDescriptor>();
	/**
	 * In SELECTED_PERIOD mode, indices 0 and 1 hold the two range ends and later entries are the
	 * filled-in days between them; selectDate trims and getSelectedDates reads by that layout.
	 */
	final List<CalendarCellInfo> selectedCells = new ArrayList<CalendarCellInfo>(); // 选中的日期项
	/**
	 * Captured once at construction and used by buildMonthCells to flag the today cell.
	 */
	final Calendar today = DateProvider.getInstance().getCalendar();
	/**
	 * Per month, a list of week rows of seven cells each, Sunday first; the labeling methods edit
	 * these cells in place.
	 */
	private final List<List<List<CalendarCellInfo>>> monthCells = new ArrayList<List<List<CalendarCellInfo>>>();
	/**
	 * Selected days stored at midnight; kept next to selectedCells but matched by day rather than
	 * by object.
	 */
	private final List<Calendar> selectedCalendars = new ArrayList<Calendar>(); // 选中的日期
	/**
	 * Inclusive lower bound of the selectable range, set to midnight.
	 */
	private final Calendar minCalendar = DateProvider.getInstance().getCalendar();
	/**
	 * Ends up one minute before midnight of the given max date, so the max day itself falls
	 * outside the range while the day before stays inside.
	 */
	private final Calendar maxCalendar = DateProvider.getInstance().getCalendar();
	/**
	 * Cursor that setupRange advances one month at a time.
	 */
	private final Calendar monthCalendar = DateProvider.getInstance().getCalendar();
	private final MonthView.MonthCellClickListener cellClickHandler = new CellClickHandler();
	SelectionMode selectionMode;
	private InvalidDateSelectedListener invalidDateListener = new DefaultInvalidDateListener();
	private boolean reuseView = false; // 为 true 时，初始化后设置今天、明天、后天的标签

	private int monthCount;
	private Activity activity;

	/**
	 * Its notifyDataSetChanged recreates every MonthView, so a change to monthCells becomes
	 * visible only after calling it.
	 */
	final MonthAdapter adapter = new MonthAdapter();

	private final DateFormat monthNameFormat;
	private final DateFormat dayNameFormat;
	private final DateFormat dateFormat;

	/** Interface to be notified when a new date is selected. */
	public interface DateSelectedListener {
		/**
		 * Notified when a date is selected.
		 * 
		 * @param date The date that was selected.
		 */
		void onDateSelected(Date date);
	}

	private class DefaultInvalidDateListener implements InvalidDateSelectedListener {
	}

	/** Interface to be notified when an invalid date is selected by the user. */
	public interface InvalidDateSelectedListener {
	}

	/**
	 * How dates should be selected.
	 */
	public enum SelectionMode {
		/** Only one date will be selectable. If there is already a selected date and you select a new one, the old date will be unselected. */
		SINGLE,
		/** Multiple dates will be selectable. Selecting an already-selected date will un-select it. */
		MULTIPLE,
		/** Dates will be selected as a range: only the first and the last date are selected. */
		PERIOD,
		/** Like PERIOD, and all selectable dates between the first and the last date are selected too. */
		SELECTED_PERIOD,
	}

	public CalendarPickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// No dividers and no fading edges.
		setDivider(null);
		setDividerHeight(0);
		setFadingEdgeLength(0);

		monthNameFormat = new SimpleDateFormat(context.getString(R.string.calendar_month_name_format));

		dayNameFormat = new SimpleDateFormat(context.getString(R.string.calendar_day_name_format));

		dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM);

		// In the layout editor, previews a range from now to one year later.
		if (isInEditMode()) {
			Calendar endTime = DateProvider.getInstance().getCalendar();
			endTime.add(Calendar.YEAR, 1);
			init(DateProvider.getInstance().getNow(), DateProvider.getInstance().getNow(), endTime.getTime(), monthCount, activity);
		}
	}

	/**
	 * Removes a date from both selection lists and returns null when a cell with that exact Date
	 * was found, so the caller treats the tap as a deselect; otherwise the input date is returned.
	 * Each loop breaks right after its removal, which ends the iteration before the list is read
	 * again.
	 */
	private Date deselectDate(Date date, Calendar calendar) {
		for (CalendarCellInfo selectedCell : selectedCells) {
			if (selectedCell.getDate().equals(date)) {
				selectedCell.setSelected(false);
				selectedCells.remove(selectedCell);
				date = null;
				break;
			}
		}
		for (Calendar cal : selectedCalendars) {
			if (isSameDay(cal, calendar)) {
				selectedCalendars.remove(cal);
				break;
			}
		}
		return date;
	}

	/**
	 * Posting delays the scroll until after the pending layout, when the rebuilt month rows exist.
	 */
	private void scrollToPosition(final int position) {
		post(new Runnable() {
			@Override
			public void run() {
				smoothScrollToPosition(position);
			}
		});
	}

	/**
	 * Rebuilds the whole month model for the days from startCell up to but not including endCell,
	 * plus the preset selection. Bad input is only logged; a null bound is the one case that stops
	 * the build.
	 */
	private void setupRange(List<Date> selectedDates, Date startCell, Date endCell) {
		if (getAdapter() == null) {
			setAdapter(adapter); // init adapter
		}
		if (selectedDates != null && this.selectionMode == SelectionMode.SINGLE && selectedDates.size() > 1) {
			LogUtils.log("CalendarPickerView ", "SINGLE mode cannot be used with multiple selectedDates");
		}
		if (startCell == null || endCell == null) {
			LogUtils.log("CalendarPickerView ", "minDate and maxDate must be non-null.");
			return;
		}
		if (startCell.after(endCell)) {
			LogUtils.log("CalendarPickerView ", "Min date must be before max date.");
		}
		if (startCell.getTime() == 0 || endCell.getTime() == 0) {
			LogUtils.log("CalendarPickerView", "minDate and maxDate must be non-zero.");
		}

		// Both lists start empty: calendars are refilled just below, cells as buildMonthCells
		// meets selected days.
		selectedCalendars.clear();
		selectedCells.clear();

		// Select all dates provided.
		if (selectedDates != null) {
			// Each preset date defaults to now when null or zero and is clamped into the bounds
			// before being stored at midnight.
			for (Date s : selectedDates) {
				if (s == null) {
					s = DateProvider.getInstance().getNow();
				}
				if (s.getTime() == 0) {
					s = DateProvider.getInstance().getNow();
				}
				if (s.before(startCell)) {
					s = startCell;
				}
				if (s.after(endCell)) {
					s = endCell;
				}
				final Calendar cal = DateProvider.getInstance().getCalendar();
				selectedCalendars.add(cal);
				cal.setTime(s);
				setMidnight(cal);
			}
		}

		this.monthCells.clear();
		this.monthDescriptors.clear();
		minCalendar.setTime(startCell);
		maxCalendar.setTime(endCell);
		setMidnight(minCalendar);
		setMidnight(maxCalendar);
		// maxDate is exclusive: bump back to the previous day so if maxDate is the first of a month,
		// we don't add an extra month.
		maxCalendar.add(Calendar.MINUTE, -1);
		// Example: min in mid-March and max at 10:00 on April 1 of the same year; max becomes
		// 23:59 on March 31, so maxMonth is March and only March is built.
		monthCalendar.setTime(minCalendar.getTime());
		int maxMonth = maxCalendar.get(Calendar.MONTH);
		int maxYear = maxCalendar.get(Calendar.YEAR);

		int todayIndex = 0;
		int selectedIndex = 0;
		Calendar now = DateProvider.getInstance().getCalendar();
		// The year test lets the loop wrap past December. Example: min in November of year Y, max
		// in February of Y+1: November and December pass by year < maxYear, January and February
		// by month <= maxMonth, and March of Y+1 fails both.
		while ((monthCalendar.get(Calendar.MONTH) <= maxMonth // Up to, including the month.
		|| monthCalendar.get(Calendar.YEAR) < maxYear) // Up to the year.
				&& monthCalendar.get(Calendar.YEAR) < maxYear + 1) {// But not > next yr.
			MonthDescriptor month = new MonthDescriptor(monthCalendar.get(Calendar.MONTH), monthCalendar.get(Calendar.YEAR), monthNameFormat.format(monthCalendar.getTime()));
			monthCells.add(buildMonthCells(month, monthCalendar));

			// Index 0 also means not found, so a match in the first month causes no scroll, where
			// the list already starts. A month holding a selected date wins over the month holding
			// today, and the first selected match stops further searching.
			if (selectedIndex == 0) {
				for (Calendar calSelectedCell : selectedCalendars) {
					if (isSameMonth(calSelectedCell, month)) {
						selectedIndex = monthDescriptors.size();
						break;
					}
				}
				if (selectedIndex == 0 && todayIndex == 0 && isSameMonth(now, month)) {
					todayIndex = monthDescriptors.size();
				}
			}
			monthDescriptors.add(month);
			monthCalendar.add(Calendar.MONTH, 1);
		}
		// Labels are placed only after monthCells is complete, because applyDayLabels indexes into
		// it.
		if (reuseView) {
			applyDayLabels();
		}
		// All month views are recreated from the new model before the scroll is posted.
		adapter.notifyDataSetChanged();
		if (selectedIndex != 0 || todayIndex != 0) {
			scrollToPosition(selectedIndex == 0 ? todayIndex : selectedIndex);
		}
	}

	private static boolean isSameMonth(Calendar cal, MonthDescriptor month) {
		return cal.get(Calendar.MONTH) == month.getMonth() && cal.get(Calendar.YEAR) == month.getYear();
	}

	/**
	 * Compares calendar fields only, so the time of day is ignored.
	 */
	private static boolean isSameDay(Calendar cal1, Calendar cal2) {
		return cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH) && cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) && cal1.get(Calendar.DAY_OF_MONTH) == cal2.get(Calendar.DAY_OF_MONTH);
	}

	// 判断该选项日期是否在可选范围内（开始、结束日期）
	private static boolean isInRange(Calendar date, Calendar minCal, Calendar maxCal) {
		final Date time = date.getTime();
		return isDateInRange(time, minCal, maxCal);
	}

	// 判断 time 是否在可选范围内
	static boolean isDateInRange(Date time, Calendar minCal, Calendar maxCal) {
		final Date minDate = minCal.getTime();
		return (time.equals(minDate) || time.after(minDate)) && time.before(maxCal.getTime());
	}
	
	// 该选项的日期是否可选
	private boolean isDateSelectable(Date date) {
		return dateSelectableFilter == null ? true : dateSelectableFilter.isSelectable(date);
	}

	// 判断有无选项
	private static boolean containsDay(List<Calendar> haystack, Calendar needle) {
		for (Calendar cal : haystack) {
			if (isSameDay(cal, needle)) {
				return true;
			}
		}
		return false;
	}

	// 手动选择某日期
	private boolean selectDate(Date date, CalendarCellInfo selectedCell) {
		Calendar selectedCal = DateProvider.getInstance().getCalendar();
		selectedCal.setTime(date);

		switch (selectionMode) {
		case SELECTED_PERIOD:
			// Drop the dates between the ends of the previous range.
			while (selectedCells.size() > 2) {
				selectedCells.get(2).setSelected(false);
				selectedCells.remove(2);
			}
			// fall through
		case PERIOD:
			// With two ends already chosen, the older end is dropped so the latest one anchors the
			// next range. Example: ends A then B, tapping C leaves [B], and C is then tested
			// against B. If both entries are the same day, only the calendar entry is removed.
			if (selectedCalendars.size() >= 2) {
				if (selectedCalendars.get(0).compareTo(selectedCalendars.get(1)) != 0) {
					if (selectedCalendars.size() != selectedCells.size()) {

					}
					selectedCells.get(0).setSelected(false);
					selectedCells.remove(0);
				}
				selectedCalendars.remove(0);
				if (selectedCalendars.size() != selectedCells.size()) {
				}
			}
			break;
		case MULTIPLE:
			// if the date has been selected
			date = deselectDate(date, selectedCal);
			break;
		case SINGLE:
			// Clear previously selected dates.
			for (CalendarCellInfo cal : selectedCells) {
				cal.setSelected(false);
			}
			selectedCells.clear();
			selectedCalendars.clear();
			break;
		default:
			break;
		}

		if (date != null) {
			// An empty selection, or MULTIPLE mode, simply adds the cell as a start.
			if (selectedCells.size() == 0 || selectionMode == SelectionMode.MULTIPLE) {
				selectedCells.add(selectedCell);
				selectedCell.setSelected(true);
				selectedCell.isRangeStart = true;
				selectedCalendars.add(selectedCal);
			} else if (!selectedCells.get(0).equals(selectedCell) && selectedCells.get(0).getDate().before(selectedCell.getDate())) {
				int days = (int) ((selectedCell.getDate().getTime() - selectedCells.get(0).getDate().getTime()) / (1000L*3600*24));
				if (days > 20) {
					date = null;
				}
				if(days <= 20) {
					selectedCells.add(selectedCell);
					selectedCell.setSelected(true);
					selectedCell.isRangeEnd = true;
					selectedCalendars.add(selectedCal);
					
				}
			} else if (!selectedCells.get(0).equals(selectedCell) && selectedCells.get(0).getDate().after(selectedCell.getDate())) {
				selectedCells.add(selectedCell);
				selectedCell.setSelected(true);
				selectedCell.isRangeStart = true;
				selectedCalendars.add(selectedCal);

				selectedCells.get(0).setSelected(false);
				selectedCells.get(0).isRangeStart = false;
				selectedCells.remove(0);
				selectedCalendars.remove(0);
			}
			
			// Fills in every selectable cell strictly between the two ends across all months;
			// padding days from other months are never selectable, so each day is added at most
			// once.
			if (selectionMode == SelectionMode.SELECTED_PERIOD && selectedCells.size() > 1) { // 最末端 选项点击
				Date startDate;
				Date endDate;
				// The ends can be stored in either order, so they are put in order before the
				// scan.
				if (selectedCells.get(0).getDate().after(selectedCells.get(1).getDate())) {
					startDate = selectedCells.get(1).getDate();
					endDate = selectedCells.get(0).getDate();
				} else {
					startDate = selectedCells.get(0).getDate();
					endDate = selectedCells.get(1).getDate();
				}

				// Select cells between the new range
				// Support multi month
				for (List<List<CalendarCellInfo>> monthCell : monthCells) {
					for (List<CalendarCellInfo> weekCells : monthCell) {
						for (CalendarCellInfo cell : weekCells) {
							if (cell.getDate().after(startDate) && cell.getDate().before(endDate) && cell.isSelectable()) { // 只选取可选项
								cell.setSelected(true);
								selectedCells.add(cell);
							}
						}
					}
				}
			}
		}

		adapter.notifyDataSetChanged();

		return date != null;
	}

	/**
	 * cellClickListener hears every tap before the selection changes, while dateSelectedListener
	 * hears only taps that selectDate accepted.
	 */
	private class CellClickHandler implements MonthView.MonthCellClickListener {

		@Override
		public void onCellClick(CalendarCellInfo cell) {
			Date clickedDate = cell.getDate();
			Calendar calendar = DateProvider.getInstance().getCalendar();
			calendar.setTime(cell.getDate());
			if (cellClickListener != null) {
				cellClickListener.onCellClick(calendar);
			}
			if (selectDate(clickedDate, cell)) {
				if (dateSelectedListener != null) {
					dateSelectedListener.onDateSelected(clickedDate);
				}
			}
		}
	}

	/**
	 * Keeps one prebuilt MonthView per month instead of recycling rows, so convertView is ignored
	 * and each row keeps its own view.
	 */
	private class MonthAdapter extends BaseAdapter {

		private ArrayList<MonthView> monthViews = new ArrayList<MonthView>();
		private final LayoutInflater inflater;

		public MonthAdapter() {
			inflater = LayoutInflater.from(getContext());
		}

		@Override
		public int getCount() {
			return monthDescriptors.size();
		}

		@Override
		public boolean isEnabled(int position) {
			// Rows are not clickable as list items; taps reach cells through cellClickHandler.
			return false;
		}

		@Override
		public Object getItem(int position) {
			return monthDescriptors.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A view is initialized with its month's descriptor and cells the first time it is
			// shown; the look customizer is applied again on every call.
			MonthView monthView = monthViews.get(position);

			monthView.setCellLookListener(cellLookListener);
			if (!monthView.initialized) {
				monthView.init(monthDescriptors.get(position), monthCells.get(position));
				monthView.initialized = true;
			}
			return monthView;
		}

		@Override
		public void notifyDataSetChanged() {
			LogUtils.log("xsStart", System.currentTimeMillis() + "");
			// Discarding and recreating the views makes each next getView initialize from the
			// current monthCells.
			monthViews.clear();
			for (int i = 0; i < getCount(); i++) {
				monthViews.add(MonthView.create(CalendarPickerView.this, inflater, cellClickHandler, today));
			}
			super.notifyDataSetChanged();
			LogUtils.log("xsEnd", System.currentTimeMillis() + "");
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (monthDescriptors.isEmpty()) {
			// Nothing to do, we have no months to show yet.
			
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	/**
	 * Takes effect at the next setupRange, which then calls applyDayLabels.
	 */
	public void setBReuseView(boolean bReuseView) {
		reuseView = bReuseView;
	}

	public void setCellClickListener(CellClickListener cellClickListener) {
		this.cellClickListener = cellClickListener;
	}

	public void setCellLookListener(CellFaceCustomizer cellLookListener) {
		this.cellLookListener = cellLookListener;
	}

	/**
	 * Read only while buildMonthCells runs, so it must be set before init or select to affect the
	 * grid.
	 */
	public void setDateSelectableFilter(DateSelectableFilter dateSelectableFilter) {
		this.dateSelectableFilter = dateSelectableFilter;
	}

	// 今天、明天、后天的日期标签
	private SparseArray<String> getDayLabels() {
		int intToday = DateTools.toDayKey(DateProvider.getInstance().getCalendar().getTime());
		Calendar c = DateProvider.getInstance().getCalendar();
		c.add(Calendar.DATE, 1);
		Date dateTomorrow = c.getTime();
		c = DateProvider.getInstance().getCalendar();
		c.add(Calendar.DATE, 2);
		Date dateAfterTomorow = c.getTime();

		int intTomorrow = DateTools.toDayKey(dateTomorrow);
		int intAfterTomorrow = DateTools.toDayKey(dateAfterTomorow);

		SparseArray<String> calendarSpanDayTitle = new SparseArray<String>();
		calendarSpanDayTitle.put(intToday, "今天");
		calendarSpanDayTitle.put(intTomorrow, "明天");
		calendarSpanDayTitle.put(intAfterTomorrow, "后天");

		return calendarSpanDayTitle;
	}

	/**
	 * Writes the labels from getDayLabels into the matching cells and rebuilds the views. It reads
	 * monthDescriptors.get(0), so a range has to be built first.
	 */
	public void applyDayLabels() {
		SparseArray<String> calendarSpanDayTitle = getDayLabels();
		String value = "";
		CalendarCellInfo c = null;
		if (calendarSpanDayTitle == null || calendarSpanDayTitle.size() <= 0) {
			return;
		}
		MonthDescriptor month = monthDescriptors.get(0);
		int nowYear = DateProvider.getInstance().getNow().getYear();

		int todayYear = month.getYear();
		int todayMonth = month.getMonth() + 1;

		int dayKey = -1;
		Calendar targetCal = DateProvider.getInstance().getCalendar();
		targetCal.setFirstDayOfWeek(Calendar.SUNDAY); // 从周日开始循环显示
		targetCal.setMinimalDaysInFirstWeek(1);
		for (int i = 0; i < calendarSpanDayTitle.size(); i++) {
			dayKey = calendarSpanDayTitle.keyAt(i);
			value = calendarSpanDayTitle.valueAt(i);
			// The key is split as yearPart·10000 + month·100 + day, and the target year is the
			// current year plus yearPart; for example, key 1215 means December 15 of the current
			// year. getYear counts from 1900, hence the added 1900.
			int year = dayKey / 10000;
			int month1Tmp = (dayKey - year * 10000) / 100;
			int day = dayKey % 100;
			targetCal.set(nowYear + 1900 + year, month1Tmp - 1, day);

			// With Sunday first and one minimal day, WEEK_OF_MONTH numbers the week holding the
			// 1st as 1, matching row 0 of buildMonthCells, and DAY_OF_WEEK starts at Sunday = 1,
			// matching column 0.
			int weekofmonth = targetCal.get(Calendar.WEEK_OF_MONTH);
			int dayofweek = targetCal.get(Calendar.DAY_OF_WEEK);
			// Month index relative to the first shown month; for example, first month November of
			// year Y and target February of Y+1 give 12·1 + 2 − 11 = 3. Indices, rows or columns
			// out of bounds are skipped.
			int positionTmp = 12 * (nowYear + 1900 + year - todayYear) + month1Tmp - todayMonth;
			if (positionTmp >= 0 && monthCells.size() > positionTmp) {
				List<List<CalendarCellInfo>> newMonthCells = monthCells.get(positionTmp);
				if (newMonthCells.size() > weekofmonth - 1) {
					List<CalendarCellInfo> listCell = newMonthCells.get(weekofmonth - 1);
					if (listCell.size() > dayofweek - 1) {
						c = listCell.get(dayofweek - 1);
						c.label = value;
						c.hasLabel = true;
						listCell.set(dayofweek - 1, c); // 设置日期（文字）描述
						newMonthCells.set(weekofmonth - 1, listCell);
						monthCells.set(positionTmp, newMonthCells);
					}
				}
			}
		}
		
		adapter.notifyDataSetChanged();
	}

	/**
	 * Sets the description of each keyed day, decoding keys and finding cells the same way as
	 * applyDayLabels.
	 */
	public void applyDayDescriptions(SparseArray<String> calendarSpanDayTitle, SparseArray<String> dayCalTitle) {
		if (calendarSpanDayTitle == null || calendarSpanDayTitle.size() <= 0 || monthDescriptors.size() <= 0) {
			return;
		}
		MonthDescriptor month = monthDescriptors.get(0);
		int nowYear = DateProvider.getInstance().getNow().getYear();

		int todayYear = month.getYear();
		int todayMonth = month.getMonth() + 1;

		Calendar targetCal = DateProvider.getInstance().getCalendar();
		targetCal.setFirstDayOfWeek(Calendar.SUNDAY); // 从周日开始循环显示
		targetCal.setMinimalDaysInFirstWeek(1);

		int dayKey = -1;
		int size = calendarSpanDayTitle.size();
		String value = "";
		int yearOffset = -1;
		int month1 = -1;
		int day = -1;
		int weekofmonth = -1;
		int dayofweek = -1;
		int year = -1;

		for (int i = 0; i < size; i++) {
			dayKey = calendarSpanDayTitle.keyAt(i);
			year = dayKey / 10000;
			month1 = (dayKey - year * 10000) / 100;
			day = dayKey % 100;
			targetCal.set(nowYear + 1900 + year, month1 - 1, day);

			weekofmonth = targetCal.get(Calendar.WEEK_OF_MONTH);
			dayofweek = targetCal.get(Calendar.DAY_OF_WEEK);

			yearOffset = nowYear + 1900 + year;
			// year 此后用作月份的下标
			year = 12 * (yearOffset - todayYear) + month1 - todayMonth;
			if (year >= 0 && monthCells.size() > year) {
				List<List<CalendarCellInfo>> newMonthCells = monthCells.get(year);
				if (newMonthCells.size() > weekofmonth - 1) {
					List<CalendarCellInfo> listCell = newMonthCells.get(weekofmonth - 1);
					if (listCell.size() > dayofweek - 1) {
						CalendarCellInfo c = listCell.get(dayofweek - 1);
						value = calendarSpanDayTitle.get(dayKey);
						c.description = value;
						if (dayCalTitle != null && dayCalTitle.size() > 0) {
							// dayKey − day clears the day part, giving a month-level key (1215 −
							// 15 = 1200); when dayCalTitle holds the same text under that key, the
							// cell is flagged descriptionMatched.
							String str = dayCalTitle.get(dayKey - day);
							if (!TextUtils.isEmpty(str)) {
								if (str.equals(value)) {
									c.descriptionMatched = true;
								}
							}
						}
						listCell.set(dayofweek - 1, c); // 设置日期（文字）描述
						newMonthCells.set(weekofmonth - 1, listCell);
						monthCells.set(year, newMonthCells);
					}
				}
			}
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * Build cells for the given {@code monthDescriptor}. Always returns a list of weeks and each week will contain a list of cells.
	 */
	List<List<CalendarCellInfo>> buildMonthCells(MonthDescriptor monthDescriptor, Calendar monthCalendar) {
		// Rows start at the Sunday on or before the 1st and run in full seven-day weeks until the
		// calendar leaves the month.
		final Calendar cal = DateProvider.getInstance().getCalendar();
		cal.setTime(monthCalendar.getTime());
		final List<List<CalendarCellInfo>> weeks = new ArrayList<List<CalendarCellInfo>>();

		cal.setFirstDayOfWeek(Calendar.SUNDAY); // 从周日开始循环显示
		cal.set(Calendar.DAY_OF_MONTH, 1);
		// prevMonthDays filter
		int offsetFirstDayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
		// Example: a month whose 1st is a Wednesday (DAY_OF_WEEK 4) moves back 1 − 4 = −3 days to
		// the Sunday before.
		cal.add(Calendar.DAY_OF_MONTH, cal.getFirstDayOfWeek() - offsetFirstDayOfWeek);

		// month < m + 1 keeps rows going through the last week of the month; the year < test
		// covers a first row that starts in December of the previous year, and the year <= test
		// ends December once the next year begins.
		while ((cal.get(Calendar.MONTH) < monthDescriptor.getMonth() + 1
		// Up to, including the month.
		|| cal.get(Calendar.YEAR) < monthDescriptor.getYear()) // Up to the year.
				&& cal.get(Calendar.YEAR) <= monthDescriptor.getYear()) { // But not > next yr.
			List<CalendarCellInfo> week = new ArrayList<CalendarCellInfo>();
			weeks.add(week);

			for (int c = 0; c < 7; c++) {
				Date date = cal.getTime();
				boolean isCurrentMonth = cal.get(Calendar.MONTH) == monthDescriptor.getMonth();
				// Padding days from neighbouring months are never selected or selectable.
				boolean isSelected = isCurrentMonth && containsDay(selectedCalendars, cal);
				boolean isSelectable = isCurrentMonth && isInRange(cal, minCalendar, maxCalendar) && isDateSelectable(date);
				boolean isToday = isSameDay(cal, today);
				int value = cal.get(Calendar.DAY_OF_MONTH);
				CalendarCellInfo range = new CalendarCellInfo(date, isCurrentMonth, isSelectable, isSelected, isToday, value);
				// Selected cells are appended to selectedCells in grid order; a cell after the
				// first stored selected date is marked as a range end, and any other, including
				// that date itself, as a start.
				if (isSelected) {
					selectedCells.add(range);
					if (range.getDate().after(selectedCalendars.get(0).getTime())) {
						range.isRangeEnd = true;
					} else {
						range.isRangeStart = true;
					}
				}
				week.add(range);
				cal.add(Calendar.DATE, 1);
			}
		}
		return weeks;
	}

	/**
	 * Clears the time fields so day comparisons and range checks see whole days.
	 */
	private static void setMidnight(Calendar cal) {
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
	}

	/**
	 * Asked about each in-month day that is inside the range while buildMonthCells builds the
	 * grid; a null filter allows every such day.
	 */
	public interface DateSelectableFilter {
		boolean isSelectable(Date date);
	}

	public void setOnDateSelectedListener(CalendarPickerView.DateSelectedListener listener) {
		this.dateSelectedListener = listener;
	}

	public void setOnInvalidDateSelectedListener(CalendarPickerView.InvalidDateSelectedListener listener) {
		this.invalidDateListener = listener;
	}

	/**
	 * 设置节日标记
	 */
	public void setFestvalMark(SparseArray<HolidayCalendarObject> fesivalMap) {
		if (fesivalMap == null || fesivalMap.size() <= 0 || monthDescriptors.size() <= 0) {
			return;
		}
		MonthDescriptor monthDescriptor = monthDescriptors.get(0);
		int nowYear = DateProvider.getInstance().getNow().getYear();

		int todayYear = monthDescriptor.getYear();
		int todayMonth = monthDescriptor.getMonth() + 1;

		HolidayCalendarObject model = null;
		Calendar targetCal = DateProvider.getInstance().getCalendar();
		targetCal.setFirstDayOfWeek(Calendar.SUNDAY); // 从周日开始循环显示
		targetCal.setMinimalDaysInFirstWeek(1);
		for (int i = 0; i < fesivalMap.size(); i++) {
			int dayKey = fesivalMap.keyAt(i);
			model = fesivalMap.valueAt(i);
			int year = dayKey / 10000;
			int month1Tmp = (dayKey - year * 10000) / 100;
			int day = dayKey % 100;
			targetCal.set(nowYear + 1900 + year, month1Tmp - 1, day);

			int weekofmonth = targetCal.get(Calendar.WEEK_OF_MONTH);
			int dayofweek = targetCal.get(Calendar.DAY_OF_WEEK);
			int positionTmp = 12 * (nowYear + 1900 + year - todayYear) + month1Tmp - todayMonth;
			if (positionTmp >= 0 && monthCells.size() > positionTmp) {
				List<List<CalendarCellInfo>> newMonthCells = monthCells.get(positionTmp);
				if (newMonthCells.size() > weekofmonth - 1) {
					List<CalendarCellInfo> listCell = newMonthCells.get(weekofmonth - 1);
					if (listCell.size() > dayofweek - 1) {
						CalendarCellInfo c = listCell.get(dayofweek - 1);
						String strHolidayName = Integer.toString(c.getDay());
						if (model != null) {
							strHolidayName = model.holidayName;
							if (TextUtils.isEmpty(strHolidayName)) {
								strHolidayName = Integer.toString(c.getDay());
							} else {
								// The name is kept only for types "0" and "3"; any other type, or
								// an empty name, falls back to the day number.
								if ("0".equals(model.holidayType) || "3".equals(model.holidayType)) ; else {
									strHolidayName = Integer.toString(c.getDay());
								}
							}
							String holidayType = model.holidayType;
							// Types "0" and "1" map to holiday type 1, "2" to 2 and anything else
							// to 0; a null entry leaves the type unchanged and shows the day
							// number.
							if ("0".equals(holidayType) || "1".equals(holidayType)) {
								c.setHolidayType(1);
							} else if ("2".equals(holidayType)) {
								c.setHolidayType(2);
							} else {
								c.setHolidayType(0);
							}
						}
						c.label = strHolidayName;
						c.hasLabel = true;
						listCell.set(dayofweek - 1, c); // 设置日期（文字）描述
						newMonthCells.set(weekofmonth - 1, listCell);
						monthCells.set(positionTmp, newMonthCells);
					}
				}
			}
		}

		adapter.notifyDataSetChanged();

	}

	// 设置日期标记
	public void setMarkDate(SparseArray<String> markDateMap) {

		// Stores each value as the mark of the matching cell, found by the same key decoding;
		// nothing happens before a range exists.
		if (markDateMap == null || markDateMap.size() <= 0 || monthDescriptors.size() <= 0) {
			return;
		}
		MonthDescriptor month = monthDescriptors.get(0);
		int nowYear = DateProvider.getInstance().getNow().getYear();

		int todayYear = month.getYear();
		int todayMonth = month.getMonth() + 1;
		Calendar targetCal = DateProvider.getInstance().getCalendar();
		targetCal.setFirstDayOfWeek(Calendar.SUNDAY); // 从周日开始循环显示
		targetCal.setMinimalDaysInFirstWeek(1);

		int dayKey = -1;
		int size = markDateMap.size();
		int yearOffset = -1;
		int month1 = -1;
		int day = -1;
		int year = -1;
		int weekofmonth = -1;
		int dayofweek = -1;
		for (int i = 0; i < size; i++) {
			dayKey = markDateMap.keyAt(i);
			year = dayKey / 10000;
			month1 = (dayKey - year * 10000) / 100;
			day = dayKey % 100;
			targetCal.set(nowYear + 1900 + year, month1 - 1, day);

			weekofmonth = targetCal.get(Calendar.WEEK_OF_MONTH);
			dayofweek = targetCal.get(Calendar.DAY_OF_WEEK);

			yearOffset = nowYear + 1900 + year;
			// year 此后用作月份的下标
			year = 12 * (yearOffset - todayYear) + month1 - todayMonth;
			if (year >= 0 && monthCells.size() > year) {
				List<List<CalendarCellInfo>> newMonthCells = monthCells.get(year);
				if (newMonthCells.size() > weekofmonth - 1) {
					List<CalendarCellInfo> listCell = newMonthCells.get(weekofmonth - 1);
					if (listCell.size() > dayofweek - 1) {
						CalendarCellInfo c = listCell.get(dayofweek - 1);
						c.mark = markDateMap.get(dayKey);
						listCell.set(dayofweek - 1, c); // 设置日期（文字）描述
						newMonthCells.set(weekofmonth - 1, listCell);
						monthCells.set(year, newMonthCells);
					}
				}
			}
		}
		adapter.notifyDataSetChanged();

	}

	/**
	 * 以单选模式初始化日历控件，selectedDate 为选中日期，minDate 到 maxDate 为日期范围
	 **/
	public void init(Date selectedDate, Date minDate, Date maxDate, int monthCount, Activity activity) {
		// Always uses SINGLE mode; a null selectedDate means no preset selection.
		selectionMode = CalendarPickerView.SelectionMode.SINGLE;
		this.activity = activity;
		this.monthCount = monthCount;
		setupRange(selectedDate != null ? Arrays.asList(new Date[]{selectedDate}) : null, minDate, maxDate);
	}

	/**
	 * 选择模式，可以分别选择[只能选取1天],[可多次选取单独的日期],[只能选取头尾]或者[连续日期]
	 **/
	public void select(SelectionMode mode, List<Date> list, Date timePeriodStart, Date timePeriodEnd) {
		// The list may hold several dates, except in SINGLE mode, where that is only logged.
		selectionMode = mode;
		setupRange(list, timePeriodStart, timePeriodEnd);
	}

	/**
	 * 获取所选的日期
	 */
	public List<Calendar> getSelectedCals() {
		// Returns the live list, so changes made by the caller alter the picker's selection.
		return selectedCalendars;
	}

	public List<CalendarCellInfo> getSelectedCells() {
		return selectedCells;
	}

	/**
	 * 获取所选的日期
	 */
	public Date getSelectedDate() {
		// The first stored entry, or null when nothing is selected; it is not necessarily the
		// earliest date.
		return selectedCalendars.size() > 0 ? selectedCalendars.get(0).getTime() : null;
	}

	/**
	 * 获取所选的日期
	 */
	public List<Date> getSelectedDates() {
		// Combines the selected calendars with, in SELECTED_PERIOD mode, the filled-in days after
		// index 1, and returns them sorted ascending.
		List<Date> toReturn = new ArrayList<Date>();
		for (Calendar cal : selectedCalendars) {
			toReturn.add(cal.getTime());
		}
		if (selectionMode == SelectionMode.SELECTED_PERIOD) {
			for (int i = 2; i < selectedCells.size(); i++) {
				toReturn.add(selectedCells.get(i).getDate());
			}
		}
		Collections.sort(toReturn);
		return toReturn;
	}

}

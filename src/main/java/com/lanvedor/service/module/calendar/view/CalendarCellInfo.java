package com.lanvedor.service.module.calendar.view;

import java.util.Calendar;
import java.util.Date;

/**
 * One day cell of the picker: its date, its state in the month and range, the selection, and the
 * texts the picker attaches to it (day labels, holiday names, prices, marks).
 */
public class CalendarCellInfo {
	private final Date date;
	private final int value;
	private final boolean isCurrentMonth;
	private final boolean isSelectable;
	private final boolean isToday;
	private boolean isSelected;
	// 0 none, 1 rest day, 2 working day
	private int dayType;

	public boolean isWeekend;
	public boolean isRangeStart;
	public boolean isRangeEnd;
	public boolean firstSelected;
	public boolean secondSelected;

	// 今天/明天/后天 or the holiday name, set by the picker
	public String label;
	public boolean hasLabel;
	// price text of the day, and whether it is the lowest of its month
	public String description;
	public boolean descriptionMatched;
	// mark text of the day
	public String mark;

	// Face values, filled from the texts above by MonthView before the cell is drawn.
	public String price = "0";
	public boolean isLowestPrice;
	public String festivalText;
	public boolean isFestival;
	public String markText;

	public CalendarCellInfo(Date date, boolean isCurrentMonth, boolean isSelectable, boolean isSelected, boolean isToday, int value) {
		this.date = date;
		this.isCurrentMonth = isCurrentMonth;
		this.isSelectable = isSelectable;
		this.isSelected = isSelected;
		this.isToday = isToday;
		this.value = value;
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
		isWeekend = dayOfWeek == Calendar.SATURDAY || dayOfWeek == Calendar.SUNDAY;
	}

	/**
	 * Copies the picker's texts into the face values: no description means price "0", a label
	 * other than the day number is a festival text.
	 */
	void applyTexts() {
		price = description == null || description.length() == 0 ? "0" : description;
		isLowestPrice = descriptionMatched;
		markText = mark;
		isFestival = hasLabel && label != null && label.length() > 0 && !label.equals(Integer.toString(value));
		festivalText = isFestival ? label : null;
		firstSelected = isSelected && isRangeStart;
		secondSelected = isSelected && isRangeEnd;
	}

	public Date getDate() {
		return date;
	}

	public int getDay() {
		return value;
	}

	public boolean isCurrentMonth() {
		return isCurrentMonth;
	}

	public boolean isSelectable() {
		return isSelectable;
	}

	/**
	 * The flag the web calendar's cell face hands to setCellView and getCellTextColor as the
	 * cell's current-month state: true for a day that can be picked (in its month, in the range,
	 * allowed by the filter), false for one drawn inactive.
	 */
	public boolean isDisabled() {
		return isSelectable;
	}

	/**
	 * Days of the neighbouring months that fill the first and last rows are not shown.
	 */
	public boolean isVisible() {
		return isCurrentMonth;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean selected) {
		this.isSelected = selected;
	}

	public boolean isToday() {
		return isToday;
	}

	public int getDayType() {
		return dayType;
	}

	public void setDayType(int dayType) {
		this.dayType = dayType;
	}

	public void setHolidayType(int holidayType) {
		this.dayType = holidayType;
	}
}

package com.lanvedor.service.module.calendar.view;

/**
 * One month of the picker: month (0-based), year and the title shown above its grid.
 */
public class MonthDescriptor {
	private final int month;
	private final int year;
	private final String label;

	public MonthDescriptor(int month, int year, String label) {
		this.month = month;
		this.year = year;
		this.label = label;
	}

	public int getMonth() {
		return month;
	}

	public int getYear() {
		return year;
	}

	public String getLabel() {
		return label;
	}
}

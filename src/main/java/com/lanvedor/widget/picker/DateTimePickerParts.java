package com.lanvedor.widget.picker;

import com.lanvedor.widget.DateTimePickerPopup;

/**
 * A picker bound built by TripUtils.buildPickerDate and handed to DateTimePickerPopup. Month is
 * zero-based, as in Calendar.
 */
public class DateTimePickerParts extends DateTimePickerPopup.DateTimeParts {

    public DateTimePickerParts(int year, int month, int day, int hour, int minute, int second) {
        super(year, month, day, hour, minute, second);
    }
}

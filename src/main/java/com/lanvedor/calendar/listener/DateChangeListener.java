/*
 * Callback interface that is handed the new Date when a date changes.
 */
package com.lanvedor.calendar.listener;

import java.util.Date;

public interface DateChangeListener
{
    void onDateChanged(Date date);
}

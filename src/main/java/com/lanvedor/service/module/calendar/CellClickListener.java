/*
 * Callback that receives the clicked day as a Calendar; BaseCalendarActivity declares it but
 * leaves the handling to subclasses.
 */
package com.lanvedor.service.module.calendar;

import java.util.Calendar;

public interface CellClickListener {
    void onCellClick(Calendar c);
}

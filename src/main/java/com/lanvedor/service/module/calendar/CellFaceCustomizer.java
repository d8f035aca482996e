/*
 * Per-cell drawing hook plus a cell-shape flag; BaseCalendarActivity answers cellRectange from
 * mCellRectange and leaves customizeCellFace to subclasses.
 */
package com.lanvedor.service.module.calendar;

import com.lanvedor.service.module.calendar.view.CalendarCellInfo;
import com.lanvedor.service.module.calendar.view.CalendarCellView;

public interface CellFaceCustomizer {
	void customizeCellFace(CalendarCellView cellView, CalendarCellInfo info);

	boolean cellRectange();
}

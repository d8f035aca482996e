package com.lanvedor.service.module.calendar.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvedor.R;
import com.lanvedor.service.module.calendar.CellFaceCustomizer;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * One month of the picker list: the month title, a row of weekday names and one row of
 * CalendarCellView per week. Taps on a cell that can be picked go to the click listener; cells
 * outside the range, and cells the host made unclickable (past days), are refused.
 */
public class MonthView extends LinearLayout {

	public interface MonthCellClickListener {
		void onCellClick(CalendarCellInfo cell);
	}

	/**
	 * Set by the picker once init has filled this view.
	 */
	public boolean initialized;

	private TextView title;
	private CalendarGridView grid;
	private MonthCellClickListener listener;
	private CellFaceCustomizer cellLookListener;
	private Calendar today;

	public MonthView(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	public static MonthView create(ViewGroup parent, LayoutInflater inflater, MonthCellClickListener listener, Calendar today) {
		Context context = inflater.getContext();
		MonthView view = new MonthView(context);
		view.listener = listener;
		view.today = today;
		view.setBackgroundColor(context.getResources().getColor(R.color.main_white));

		view.title = new TextView(context);
		view.title.setGravity(Gravity.CENTER);
		view.title.setTextColor(context.getResources().getColor(R.color.main_primary));
		view.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.text_size_hint));
		int padding = context.getResources().getDimensionPixelSize(R.dimen.dimens_15dp) / 2;
		view.title.setPadding(0, padding, 0, padding);
		view.addView(view.title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		view.grid = new CalendarGridView(context, null);
		view.grid.setOrientation(VERTICAL);
		view.addView(view.grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		return view;
	}

	public void setCellLookListener(CellFaceCustomizer cellLookListener) {
		this.cellLookListener = cellLookListener;
	}

	public void init(MonthDescriptor month, List<List<CalendarCellInfo>> cells) {
		title.setText(month.getLabel());
		grid.removeAllViews();
		if (cells.isEmpty()) {
			return;
		}
		addHeaderRow(cells.get(0));
		int rowHeight = getResources().getDimensionPixelSize(R.dimen.calendar_row_height);
		for (List<CalendarCellInfo> week : cells) {
			CalendarRowView row = new CalendarRowView(getContext(), null);
			grid.addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, rowHeight));
			for (CalendarCellInfo cell : week) {
				row.addView(createCellView(cell), new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
			}
		}
	}

	private void addHeaderRow(List<CalendarCellInfo> firstWeek) {
		String[] names = getResources().getStringArray(R.array.calendar_week);
		CalendarRowView header = new CalendarRowView(getContext(), null);
		grid.addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		Calendar cal = Calendar.getInstance();
		for (CalendarCellInfo cell : firstWeek) {
			cal.setTime(cell.getDate());
			int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
			TextView name = new TextView(getContext());
			name.setGravity(Gravity.CENTER);
			name.setText(names[dayOfWeek - Calendar.SUNDAY]);
			name.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_info));
			boolean weekend = dayOfWeek == Calendar.SATURDAY || dayOfWeek == Calendar.SUNDAY;
			name.setTextColor(getResources().getColor(weekend ? R.color.calendar_select_bg : R.color.main_primary));
			int padding = getResources().getDimensionPixelSize(R.dimen.dimens_4dp);
			name.setPadding(0, padding, 0, padding);
			header.addView(name, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
	}

	private CalendarCellView createCellView(final CalendarCellInfo cell) {
		final CalendarCellView cellView = new CalendarCellView(getContext());
		cell.applyTexts();
		cellView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A past day is made unclickable by the host's customizer; a day out of range or
				// month can never be picked.
				if (!v.isClickable() || !cell.isSelectable()) {
					return;
				}
				if (listener != null) {
					listener.onCellClick(cell);
				}
			}
		});
		cellView.setToday(isSameDay(cell.getDate(), today));
		if (cellLookListener != null) {
			cellLookListener.customizeCellFace(cellView, cell);
		} else {
			cellView.setText(cell.hasLabel && cell.label != null ? cell.label : Integer.toString(cell.getDay()));
			cellView.setGravity(Gravity.CENTER);
			cellView.setVisibility(cell.isVisible() ? VISIBLE : INVISIBLE);
			cellView.setClickable(cell.isSelectable());
			cellView.setEnabled(cell.isSelectable());
			cellView.setSelectable(cell.isSelectable());
			cellView.setCurrentMonth(cell.isCurrentMonth());
			cellView.setSelected(cell.isSelected());
			int color = cell.isSelected() ? R.color.main_white
					: cell.isSelectable() ? R.color.main_primary : R.color.calendar_text_inactive;
			cellView.setTextColor(getResources().getColor(color));
			if (cell.isSelected()) {
				cellView.setBackgroundColor(getResources().getColor(R.color.main_new_blue));
			}
		}
		return cellView;
	}

	private static boolean isSameDay(Date date, Calendar day) {
		if (day == null) {
			return false;
		}
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		return cal.get(Calendar.YEAR) == day.get(Calendar.YEAR)
				&& cal.get(Calendar.DAY_OF_YEAR) == day.get(Calendar.DAY_OF_YEAR);
	}
}

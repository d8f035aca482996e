package com.lanvedor.service.module.traveler.view.editor;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.lanvedor.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 证件行 with the certificate's validity date (yyyy-MM-dd) below the number, picked from a date
 * dialog that starts at the minimum date.
 */
public class InputItemView extends IdentificationRow {

    private static final String DATE_FORMAT = "yyyy-MM-dd";

    private TextView dateView;
    private Calendar minDate;

    public InputItemView(Context context) {
        super(context);
        inflate(context, R.layout.traveler_editor_date_row, this);
        dateView = (TextView) findViewById(R.id.tv_editor_date);
        // Keep the divider last.
        View line = findViewById(R.id.tv_line);
        removeView(line);
        addView(line);
        dateView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker();
            }
        });
    }

    private void showDatePicker() {
        Calendar shown = Calendar.getInstance();
        Calendar current = parse(getDateContent());
        if (current != null) {
            shown = current;
        } else if (minDate != null) {
            shown = (Calendar) minDate.clone();
        }
        DatePickerDialog dialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar picked = Calendar.getInstance();
                picked.set(year, month, dayOfMonth);
                setDateContent(new SimpleDateFormat(DATE_FORMAT, Locale.CHINA).format(picked.getTime()));
            }
        }, shown.get(Calendar.YEAR), shown.get(Calendar.MONTH), shown.get(Calendar.DAY_OF_MONTH));
        if (minDate != null) {
            dialog.getDatePicker().setMinDate(minDate.getTimeInMillis());
        }
        dialog.show();
    }

    private static Calendar parse(String date) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new SimpleDateFormat(DATE_FORMAT, Locale.CHINA).parse(date));
            return calendar;
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * The earliest validity date that can be picked; null for no limit.
     */
    public void setMinDate(Calendar minDate) {
        this.minDate = minDate;
    }

    public void setDateContent(String date) {
        dateView.setText(date);
    }

    /**
     * The picked date, "" when none.
     */
    public String getDateContent() {
        return dateView.getText().toString();
    }

    public void setActiveTimeInputHint(String hint) {
        dateView.setHint(hint);
    }
}

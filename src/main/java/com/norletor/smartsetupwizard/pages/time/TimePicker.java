/*
 * Builds a row of three equal-width PickerColumns whose chosen row index is itself the value: hour
 * rows, minute rows and AM/PM rows. The getters and setters pass straight through to the columns'
 * getChosen and choose. TimePicker sets no row listener, so a tap changes the value the getters
 * later read without notifying anything.
 */
package com.norletor.smartsetupwizard.pages.time;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.norletor.smartsetupwizard.pages.date.PickerColumn;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * The time page's picker: columns for the hour (0 to 11, where 0 reads 12), the minute and
 * AM/PM (Calendar's AM_PM value); each value is its column's chosen row. It starts at the current
 * time.
 */
public class TimePicker extends LinearLayout {

    private static final int EDGE_MARGIN_DP = 16;

    private final PickerColumn hourColumn;
    private final PickerColumn minuteColumn;
    private final PickerColumn amPmColumn;

    public TimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);

        List<String> hours = new ArrayList<>();
        // Row 0 is labelled "12" so that Calendar.HOUR's 0, for noon or midnight, lands on it; 3
        // PM gives HOUR 3 and row "3".
        hours.add("12");
        for (int h = 1; h < 12; h++) hours.add(String.valueOf(h));
        List<String> minutes = new ArrayList<>();
        // Zero-padded labels: minute 5 shows as "05", and its row index is still 5.
        for (int m = 0; m < 60; m++) minutes.add(String.format("%02d", m));

        hourColumn = addColumn(hours);
        minuteColumn = addColumn(minutes);
        // Rows follow getAmPmStrings order, AM then PM, matching Calendar.AM (0) and Calendar.PM
        // (1).
        amPmColumn = addColumn(Arrays.asList(new DateFormatSymbols().getAmPmStrings()));

        Calendar now = Calendar.getInstance();
        setHour(now.get(Calendar.HOUR));
        setMinute(now.get(Calendar.MINUTE));
        setAmPm(now.get(Calendar.AM_PM));
    }

    private PickerColumn addColumn(List<String> rows) {
        PickerColumn column = new PickerColumn(getContext());
        column.setAdapter(new TimeAdapter(rows, EDGE_MARGIN_DP));
        addView(column, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        return column;
    }

    public int getHour() {
        return hourColumn.getChosen();
    }

    public int getMinute() {
        return minuteColumn.getChosen();
    }

    public int getAmPm() {
        return amPmColumn.getChosen();
    }

    public void setHour(int hour) {
        hourColumn.choose(hour);
    }

    public void setMinute(int minute) {
        minuteColumn.choose(minute);
    }

    public void setAmPm(int amPm) {
        amPmColumn.choose(amPm);
    }
}

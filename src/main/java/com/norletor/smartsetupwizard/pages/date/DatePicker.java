package com.norletor.smartsetupwizard.pages.date;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * The date page's picker: columns for month, day and year. The month is Calendar's zero-based
 * value; the day column follows the chosen month and year. Years run from 2007 to 2037, the range
 * the system clock accepts. It starts at today's date.
 */
public class DatePicker extends LinearLayout {

    private static final int FIRST_YEAR = 2007;
    private static final int LAST_YEAR = 2037;
    private static final int EDGE_MARGIN_DP = 16;

    private final PickerColumn monthColumn;
    private final PickerColumn dayColumn;
    private final PickerColumn yearColumn;
    private final PickerAdapter dayAdapter;

    private int month;
    private int year;

    public DatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);

        List<String> years = new ArrayList<>();
        for (int y = FIRST_YEAR; y <= LAST_YEAR; y++) years.add(String.valueOf(y));
        dayAdapter = new PickerAdapter(days(), EDGE_MARGIN_DP, View.TEXT_ALIGNMENT_CENTER);

        monthColumn = addColumn(new PickerAdapter(Arrays.asList(new DateFormatSymbols().getMonths()).subList(0, 12),
                EDGE_MARGIN_DP, View.TEXT_ALIGNMENT_CENTER), 2);
        dayColumn = addColumn(dayAdapter, 1);
        yearColumn = addColumn(new PickerAdapter(years, EDGE_MARGIN_DP, View.TEXT_ALIGNMENT_CENTER), 1);

        monthColumn.setOnRowChosenListener((column, position) -> setDate(position, getCurrentDay(), year));
        yearColumn.setOnRowChosenListener((column, position) -> setDate(month, getCurrentDay(), FIRST_YEAR + position));

        Calendar today = Calendar.getInstance();
        setDate(today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH), today.get(Calendar.YEAR));
    }

    private PickerColumn addColumn(PickerAdapter adapter, float weight) {
        PickerColumn column = new PickerColumn(getContext());
        column.setAdapter(adapter);
        addView(column, new LayoutParams(0, LayoutParams.MATCH_PARENT, weight));
        return column;
    }

    /** "1" up to the number of days of the chosen month. */
    private List<String> days() {
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.set(year, month, 1);
        int count = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        List<String> days = new ArrayList<>();
        for (int d = 1; d <= count; d++) days.add(String.valueOf(d));
        return days;
    }

    public int getCurrentYear() {
        return year;
    }

    public int getCurrentMonth() {
        return month;
    }

    public int getCurrentDay() {
        return dayColumn.getChosen() + 1;
    }

    /** month is zero-based; a day past the end of the month becomes its last day. */
    public void setDate(int month, int day, int year) {
        this.month = month;
        this.year = year;
        List<String> days = days();
        dayAdapter.updateItems(days);

        monthColumn.choose(month);
        dayColumn.choose(Math.min(day, days.size()) - 1);
        yearColumn.choose(year >= FIRST_YEAR && year <= LAST_YEAR ? year - FIRST_YEAR : PickerColumn.NO_POSITION);
    }
}

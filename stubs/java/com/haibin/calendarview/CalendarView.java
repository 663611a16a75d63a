/*
 * Stand-in for Haibin's CalendarView library (com.haibin.calendarview), which no registry here
 * serves: a small working month calendar with only the members that the app calls or overrides.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows one month through the MonthView named by the layout attribute month_view, today selected
 * at start. A tap on a day selects it; a horizontal swipe shows the next or the previous month and
 * selects its first day.
 */
public class CalendarView extends FrameLayout {
    private final MonthView monthView;
    private final int curYear, curMonth, curDay;
    Map<String, Calendar> schemeDate = new HashMap<>();
    Calendar selected;
    /** The month shown, as year * 12 + month - 1. */
    private int monthIndex;
    private OnCalendarSelectListener onCalendarSelectListener;
    private OnMonthChangeListener onMonthChangeListener;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CalendarView);
        String monthViewClass = array.getString(R.styleable.CalendarView_month_view);
        array.recycle();
        try {
            monthView = (MonthView) Class.forName(monthViewClass).getConstructor(Context.class).newInstance(context);
        } catch (ReflectiveOperationException | RuntimeException e) {
            throw new IllegalArgumentException("month_view must name a MonthView: " + monthViewClass, e);
        }
        java.util.Calendar today = java.util.Calendar.getInstance();
        curYear = today.get(java.util.Calendar.YEAR);
        curMonth = today.get(java.util.Calendar.MONTH) + 1;
        curDay = today.get(java.util.Calendar.DAY_OF_MONTH);
        monthView.calendarView = this;
        showMonth(curYear, curMonth, curDay);
        addView(monthView);
    }

    private void showMonth(int year, int month, int day) {
        monthIndex = year * 12 + month - 1;
        selected = new Calendar();
        selected.setYear(year);
        selected.setMonth(month);
        selected.setDay(day);
        monthView.setMonth(year, month);
    }

    boolean isToday(Calendar calendar) {
        return calendar.getYear() == curYear && calendar.getMonth() == curMonth && calendar.getDay() == curDay;
    }

    void select(Calendar calendar) {
        selected = calendar;
        monthView.invalidate();
        if (onCalendarSelectListener != null) {
            onCalendarSelectListener.onCalendarSelect(calendar, true);
        }
    }

    /** Shows the month that is months away from the one shown, and selects its first day. */
    void moveMonth(int months) {
        int index = monthIndex + months;
        showMonth(index / 12, index % 12 + 1, 1);
        if (onMonthChangeListener != null) {
            onMonthChangeListener.onMonthChange(index / 12, index % 12 + 1);
        }
    }

    public int getCurYear() {
        return curYear;
    }

    public int getCurMonth() {
        return curMonth;
    }

    public int getCurDay() {
        return curDay;
    }

    /** Marks the days of the map, keyed by Calendar.toString(), with their scheme colour and text. */
    public void setSchemeDate(Map<String, Calendar> schemeDate) {
        this.schemeDate = schemeDate;
        monthView.invalidate();
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        onCalendarSelectListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        onMonthChangeListener = listener;
    }

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }
}

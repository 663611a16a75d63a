/*
 * Stand-in for Haibin's CalendarView library (com.haibin.calendarview), which no registry here
 * serves: a small working month calendar with only the members that the app calls or overrides.
 */
package com.haibin.calendarview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays a month out in rows of weeks from Sunday, days of the months beside it included, and draws
 * each day through the subclass: onDrawSelected for the selected day, onDrawScheme for a marked
 * day (a selected one only when onDrawSelected returns true), then onDrawText.
 */
public abstract class MonthView extends View {
    protected Paint mCurMonthTextPaint, mOtherMonthTextPaint, mCurMonthLunarTextPaint, mOtherMonthLunarTextPaint,
            mSchemeTextPaint, mSchemeLunarTextPaint, mSelectTextPaint, mSelectedLunarTextPaint,
            mCurDayTextPaint, mCurDayLunarTextPaint, mSelectedPaint;
    protected int mItemWidth, mItemHeight;
    /** The baseline of the day number, from the top of its cell. */
    protected float mTextBaseLine;
    CalendarView calendarView;
    private final List<Calendar> days = new ArrayList<>();
    private float downX, downY;

    public MonthView(Context context) {
        super(context);
        // Colours and text sizes are fixed in this stub, whereas the library reads them from the
        // CalendarView's XML attributes.
        mCurMonthTextPaint = textPaint(0xff333333, 16);
        mOtherMonthTextPaint = textPaint(0xffb0b0b0, 16);
        mCurMonthLunarTextPaint = textPaint(0xff757575, 10);
        mOtherMonthLunarTextPaint = textPaint(0xffc8c8c8, 10);
        mSchemeTextPaint = textPaint(0xff333333, 16);
        mSchemeLunarTextPaint = textPaint(0xff757575, 10);
        mSelectTextPaint = textPaint(0xffffffff, 16);
        mSelectedLunarTextPaint = textPaint(0xffffffff, 10);
        mCurDayTextPaint = textPaint(0xffd32f2f, 16);
        mCurDayLunarTextPaint = textPaint(0xffd32f2f, 10);
        mSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mSelectedPaint.setColor(0xff1976d2);
        // The cell height is a fixed 56dp here, whereas the library takes it from the
        // calendar_height attribute.
        mItemHeight = dp(56);
        Paint.FontMetrics metrics = mCurMonthTextPaint.getFontMetrics();
        mTextBaseLine = mItemHeight / 2f - metrics.descent + (metrics.bottom - metrics.top) / 2;
    }

    private Paint textPaint(int color, int sizeDp) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextSize(dp(sizeDp));
        paint.setTextAlign(Paint.Align.CENTER);
        return paint;
    }

    private int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Lays out the weeks that hold the given month (1 to 12). */
    void setMonth(int year, int month) {
        days.clear();
        java.util.Calendar day = new java.util.GregorianCalendar(year, month - 1, 1);
        day.add(java.util.Calendar.DAY_OF_MONTH, java.util.Calendar.SUNDAY - day.get(java.util.Calendar.DAY_OF_WEEK));
        do {
            Calendar calendar = new Calendar();
            calendar.setYear(day.get(java.util.Calendar.YEAR));
            calendar.setMonth(day.get(java.util.Calendar.MONTH) + 1);
            calendar.setDay(day.get(java.util.Calendar.DAY_OF_MONTH));
            calendar.currentMonth = calendar.getMonth() == month;
            calendar.currentDay = calendarView.isToday(calendar);
            days.add(calendar);
            day.add(java.util.Calendar.DAY_OF_MONTH, 1);
        } while (days.size() % 7 != 0 || day.get(java.util.Calendar.MONTH) == month - 1);
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        mItemWidth = width / 7;
        setMeasuredDimension(width, days.size() / 7 * mItemHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < days.size(); i++) {
            Calendar calendar = days.get(i);
            int x = i % 7 * mItemWidth;
            int y = i / 7 * mItemHeight;
            Calendar mark = calendarView.schemeDate.get(calendar.toString());
            boolean hasScheme = mark != null;
            if (hasScheme) {
                calendar.setSchemeColor(mark.getSchemeColor());
                calendar.setScheme(mark.getScheme());
            }
            boolean isSelected = calendar.toString().equals(calendarView.selected.toString());
            boolean drawScheme = hasScheme;
            if (isSelected) {
                drawScheme = onDrawSelected(canvas, calendar, x, y, hasScheme) && hasScheme;
            }
            if (drawScheme) {
                onDrawScheme(canvas, calendar, x, y);
            }
            onDrawText(canvas, calendar, x, y, hasScheme, isSelected);
        }
    }

    /** A tap selects the day under it; a horizontal move of more than a cell changes the month. */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // In this stub a swipe on MonthView itself changes the month, whereas the library pages
        // months through a ViewPager inside CalendarView.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP && mItemWidth > 0) {
            float dx = event.getX() - downX;
            if (Math.abs(dx) > mItemWidth && Math.abs(dx) > Math.abs(event.getY() - downY)) {
                calendarView.moveMonth(dx < 0 ? 1 : -1);
            } else {
                int column = Math.min((int) (event.getX() / mItemWidth), 6);
                int index = (int) (event.getY() / mItemHeight) * 7 + column;
                if (index >= 0 && index < days.size()) {
                    calendarView.select(days.get(index));
                }
            }
        }
        return true;
    }

    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);
}

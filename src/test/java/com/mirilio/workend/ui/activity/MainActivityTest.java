/*
 * Checks the calendar screen opened from the launcher's menu, using the intent the launcher
 * started. Rows and marks are inserted before open, so the screen loads them on start. marks
 * records what the month view draws by overriding Canvas calls. touch and tapDay send raw touches
 * to the first child of the calendar view. text and listed read the totals, the date label and the
 * list size.
 */
package com.mirilio.workend.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mirilio.workend.AppStart;
import com.mirilio.workend.R;
import com.mirilio.workend.bean.AppData;
import com.mirilio.workend.bean.DateData;
import com.mirilio.workend.bean.UerPay;
import com.mirilio.workend.ui.view.WorkMonthView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    int year, month, today;
    Activity activity;

    @Before
    public void today() {
        Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH) + 1;
        today = c.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Unlike AppDataTest's helper, this sets no date text, so the screen finds these rows by their
     * year, month and day numbers.
     */
    private static void pay(int year, int month, int day, int state, double money) {
        UerPay pay = new UerPay();
        pay.setYear(year);
        pay.setMonth(month);
        pay.setDay(day);
        pay.setState(state);
        pay.setMoney(money);
        AppData.insert(pay);
    }

    private static void mark(int year, int month, int day, int color, String scheme) {
        DateData mark = new DateData();
        mark.year = year;
        mark.month = month;
        mark.day = day;
        mark.color = color;
        mark.scheme = scheme;
        AppData.insert(mark);
    }

    /** The colours of the scheme circles and the scheme texts that the month view draws. */
    private List<String> marks(String scheme) {
        List<String> circles = new ArrayList<>();
        // Draws into a bitmap of the month view's size with a Canvas that records instead of
        // painting: each circle's colour in hex, and each text equal to scheme.
        monthView().draw(new Canvas(Bitmap.createBitmap(monthView().getWidth(), monthView().getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawCircle(float cx, float cy, float radius, Paint paint) {
                // An ARGB int with alpha set gives eight hex digits, so 0xff0000ff reads ff0000ff.
                circles.add(Integer.toHexString(paint.getColor()));
            }

            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                if (text.equals(scheme)) {
                    circles.add(text);
                }
            }
        });
        return circles;
    }

    /** Opens the calendar from the day screen's menu, as a user does. */
    private void open() throws Exception {
        Activity day = AppStart.launch();
        day.findViewById(R.id.menu_calendar).performClick();
        // Builds MainActivity from the intent the day screen started, then idles so that posted
        // loading finishes.
        activity = Robolectric.buildActivity(MainActivity.class, shadowOf(day).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private int listed() {
        return ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter().getItemCount();
    }

    private WorkMonthView monthView() {
        // The month view is taken as the first child of the calendar view.
        return (WorkMonthView) ((ViewGroup) activity.findViewById(R.id.calendarView)).getChildAt(0);
    }

    private void touch(float fromX, float toX, float y) {
        long now = SystemClock.uptimeMillis();
        monthView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, y, 0));
        // Down and up 100 ms apart: equal x makes a tap, and a change in x makes a horizontal
        // swipe.
        monthView().dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, toX, y, 0));
    }

    /** Taps the cell of a day of the month shown. */
    private void tapDay(int y, int m, int d) {
        // DAY_OF_WEEK of the 1st minus 1 counts the blank cells before it, Sunday first. For a
        // month starting on Wednesday, day 10 is at index 3 + 9 = 12, which is row 1, column 5.
        int index = new java.util.GregorianCalendar(y, m - 1, 1).get(Calendar.DAY_OF_WEEK) - 1 + d - 1;
        float x = (index % 7 + 0.5f) * monthView().getWidth() / 7;
        // Each row is taken as 56 dp high, converted with the screen density.
        float rowHeight = 56 * activity.getResources().getDisplayMetrics().density;
        touch(x, x, (index / 7 + 0.5f) * rowHeight);
    }

    @Test
    public void opensWithTodayAndMonthTotals() throws Exception {
        pay(year, month, today, 1, 100.25);
        pay(year, month, today, 1, 20.25);
        pay(year, month, today, -1, 20);
        // An expense on a day other than today, so it is left out of the list but counted in the
        // month totals.
        pay(year, month, today == 1 ? 2 : 1, -1, 5);
        mark(year, month, 5, 0xff0000ff, "休");
        open();
        // Only day 5's mark is drawn: one circle in its colour, then its scheme text.
        assertEquals(List.of("ff0000ff", "休"), marks("休"));
        // Today's three rows are listed; the other day's row is not.
        assertEquals(3, listed());
        // Month income is 100.25 + 20.25 = 120.5, expense is 20 + 5 = 25.0, and the balance is
        // 95.5.
        assertEquals("120.5", text(R.id.main_tv_mincome));
        assertEquals("25.0", text(R.id.main_tv_mexpend));
        assertEquals("95.5", text(R.id.main_tv_mbalance));
        // The right-hand label shows the selected date as year/month/day, unpadded.
        assertEquals(year + "/" + month + "/" + today, text(R.id.right));
        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tappingADayListsIt() throws Exception {
        // A day other than today, so the list starts empty and the tap changes it.
        int day = today == 10 ? 11 : 10;
        pay(year, month, day, 1, 7);
        open();
        assertEquals(0, listed());
        tapDay(year, month, day);
        assertEquals(1, listed());
        assertEquals(year + "/" + month + "/" + day, text(R.id.right));
    }

    @Test
    public void swipingToNextMonthMarksItsDaysAndShowsItsTotals() throws Exception {
        // month % 12 + 1 wraps December to January, and the year moves on with it.
        int next = month % 12 + 1;
        int nextYear = month == 12 ? year + 1 : year;
        pay(nextYear, next, 1, 1, 40.5);
        pay(nextYear, next, 9, -1, 10);
        mark(nextYear, next, 3, 0xff00ff00, "班");
        open();
        // A right-to-left swipe across 80% of the width turns to the next month.
        touch(monthView().getWidth() * 0.9f, monthView().getWidth() * 0.1f, 10);

        // The selection moves to the 1st of the new month, so its one entry is listed.
        assertEquals(nextYear + "/" + next + "/1", text(R.id.right));
        assertEquals(1, listed());
        assertEquals("40.5", text(R.id.main_tv_mincome));
        assertEquals("10.0", text(R.id.main_tv_mexpend));
        // The balance is 40.5 in minus 10.0 out.
        assertEquals("30.5", text(R.id.main_tv_mbalance));
        assertEquals(List.of("ff00ff00", "班"), marks("班"));
    }
}

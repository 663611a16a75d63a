/*
 * Shows a calendar of pay records: days that have data get a mark, the selected day's records are
 * listed, and the shown month's income, spending and balance are displayed. initView wires the
 * month-change and day-select listeners. initData marks, lists and totals the current month, then
 * attaches the adapter. showScheme, setData and setMonthTotal all read from AppData and write into
 * the views and the adapter. setData creates the adapter on its first call, so it already exists
 * when initData attaches it.
 */
package com.mirilio.workend.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.mirilio.workend.R;
import com.mirilio.workend.bean.AppData;
import com.mirilio.workend.bean.DateData;
import com.mirilio.workend.bean.UerPay;
import com.mirilio.workend.ui.adapter.KeepAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    TextView mTvIncome, mTvOut, mTvTotal, mTvYear, mTvTitle;
    ImageView mIvBack;
    CalendarView calendarView;
    RecyclerView mRvList;
    KeepAdapter mAdapter;
    /**
     * Day marks keyed by Calendar.toString(). Putting the same day again replaces its mark.
     * Entries are only added, so marks from months shown earlier stay in the map and are handed to
     * the calendar again.
     */
    Map<String, Calendar> map = new HashMap<>();

    List<DateData> dataList;
    Calendar selectCalendar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        mTvIncome = findViewById(R.id.main_tv_mincome);
        mTvOut = findViewById(R.id.main_tv_mexpend);
        mTvTotal = findViewById(R.id.main_tv_mbalance);
        mIvBack = findViewById(R.id.back);
        mIvBack.setOnClickListener(this);
        mTvYear = findViewById(R.id.right);
        mTvYear.setOnClickListener(this);
        mTvTitle = findViewById(R.id.title);
        calendarView = findViewById(R.id.calendarView);
        mRvList = findViewById(R.id.recyclerView);
        mTvYear.setText("");

        mRvList.setLayoutManager(new LinearLayoutManager(this));

        // On a month change the day marks are rebuilt and the totals follow the newly shown month;
        // initData marks the first month shown.
        calendarView.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {
            @Override
            public void onMonthChange(int year, int month) {
                showScheme(year, month);
                setMonthTotal(year, month);
            }
        });

        calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(Calendar calendar) {

            }

            @Override
            public void onCalendarSelect(Calendar calendar, boolean isClick) {
                selectCalendar = calendar;
                // A selection, by tap or otherwise, lists that day's records and puts its date in
                // the header.
                setData(calendar.getYear(), calendar.getMonth(), calendar.getDay());
            }
        });

    }

    @Override
    protected void initData() {
        showScheme(calendarView.getCurYear(), calendarView.getCurMonth());
        setData(calendarView.getCurYear(), calendarView.getCurMonth(), calendarView.getCurDay());
        setMonthTotal(calendarView.getCurYear(), calendarView.getCurMonth());
        mRvList.setAdapter(mAdapter);
    }

    private void setData(int year, int month, int day) {
        //获取当天　所有数据　　　展现列表
        List<UerPay> uerPays = AppData.getUerPaysByDay(year, month, day);
        // The date parts are not zero-padded, so month 3 and day 5 end in "/3/5".
        mTvYear.setText(year + "/" + month + "/" + day);
        // setData is reached from initData before setAdapter runs, so this branch creates the
        // adapter once; later calls only swap its list.
        if (mAdapter == null) {
            mAdapter = new KeepAdapter();
        }
        mAdapter.setUerPays(uerPays);
    }

    /**
     * Totals come from double arithmetic shown through string concatenation, so 100 prints as
     * "100.0".
     */
    private void setMonthTotal(int year, int month) {
        double iMoney = AppData.getMoneyByMonth(year, month);
        double oMoney = AppData.getPayByMonth(year, month);
        mTvIncome.setText(iMoney + "");
        mTvOut.setText(oMoney + "");
        // The balance is income minus spending: 1200.0 and 350.5 show 849.5. It goes negative when
        // spending is larger.
        mTvTotal.setText((iMoney - oMoney) + "");
    }

    /**
     * Builds one marked Calendar per DateData of the month and hands the whole map to the calendar
     * view.
     */
    private void showScheme(int year, int month) {
        dataList = AppData.getDateDataByMoth(year, month);
        for (DateData data : dataList) {
            Calendar calendar = getSchemeCalendar(data.getYear(), data.getMonth(), data.getDay(),
                    data.getColor(), data.getScheme());
            map.put(calendar.toString(), calendar);
        }
        calendarView.setSchemeDate(map);
        // Every mark refresh, including one caused by a month change, resets the list and header
        // to day 1 of that month.
        setData(year, month, 1);
    }

    /**
     * Only year, month, day, color and text are set. WorkMonthView.onDrawScheme reads the color
     * and text when it draws the mark.
     */
    private Calendar getSchemeCalendar(int year, int month, int day, int color, String text) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);//如果单独标记颜色、则会使用这个颜色
        calendar.setScheme(text);
        return calendar;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }
}

/*
 * Shows today's income and expense records. initData works out the date and weekday; setPayList
 * then loads that day's UerPay list from AppData, sums it into the two arc gauges and hands it to
 * the KeepAdapter list. Tapping a gauge opens a KeepInputDialog for income or expense, and a click
 * on tv_left reloads the totals and the list.
 */
package com.mirilio.workend.ui.activity;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.lzyzsd.circleprogress.ArcProgress;
import com.mirilio.workend.R;
import com.mirilio.workend.bean.AppData;
import com.mirilio.workend.bean.UerPay;
import com.mirilio.workend.ui.adapter.KeepAdapter;
import com.mirilio.workend.ui.view.KeepInputDialog;

import java.util.Calendar;
import java.util.List;

public class DayActivity extends BaseActivity implements View.OnClickListener {
    ArcProgress mInputProgress, mOutProgress;
    TextView mTvDate;
    RecyclerView mRvKeep;
    KeepAdapter mAdapter;
    Toolbar toolbar;
    /**
     * mMonth is one-based, unlike Calendar.MONTH.
     */
    int mYear, mMonth, mDay;
    String weekDay, date;
    /**
     * Day totals, rebuilt from zero on each setPayList call.
     */
    double mInCome, mExpend;
    List<UerPay> uerPays;

    @Override
    protected int getLayoutId() {
        setSupportActionBar(toolbar);
        return R.layout.activity_day;
    }

    @Override
    protected void initView() {
        mInputProgress = findViewById(R.id.day_arc_progress_in);
        mOutProgress = findViewById(R.id.day_arc_progress_out);
        mTvDate = findViewById(R.id.day_tv_date);
        mRvKeep = findViewById(R.id.day_rv);

        mRvKeep.setLayoutManager(new LinearLayoutManager(this));
        mInputProgress.setOnClickListener(this);
        mOutProgress.setOnClickListener(this);
        mInputProgress.setBottomText(getString(R.string.input));
        mOutProgress.setBottomText(getString(R.string.output));
        toolbar = findViewById(R.id.day_tb_title);
        toolbar.inflateMenu(R.menu.menu);
        // Any menu item opens MainActivity; returning false leaves the event unconsumed.
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                startActivity(new Intent(DayActivity.this, MainActivity.class));

                return false;
            }
        });

    }

    @Override
    protected void initData() {
        Calendar c = Calendar.getInstance();
        mDay = c.get(Calendar.DAY_OF_MONTH);
        mMonth = c.get(Calendar.MONTH) + 1;
        mYear = c.get(Calendar.YEAR);
        String[] weeks = {getString(R.string.sunday), getString(R.string.monday), getString(R.string.tuesday),
                getString(R.string.wednesday), getString(R.string.thursday), getString(R.string.friday),
                getString(R.string.saturday)};
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes weeks;
        // for example, 4 gives index 3, the Wednesday string.
        int i = c.get(Calendar.DAY_OF_WEEK) - 1;
        weekDay = weeks[i >= 0 ? i : 0];
        // Month and day are not zero-padded, so month 3 and day 7 end the string in -3-7. This
        // string is the lookup key for AppData and is also passed to the dialog.
        date = mYear + "-" + mMonth + "-" + mDay;
        mTvDate.setText(date + " " + weekDay);
        mAdapter = new KeepAdapter();
        mRvKeep.setAdapter(mAdapter);
        setPayList();

    }

    private void setPayList() {
        mInCome = 0;
        mExpend = 0;
        uerPays = AppData.getUerPaysByDate(date);
        if (uerPays != null){
            for (UerPay pay : uerPays) {
                // A positive state counts as income; zero or a negative state counts as expense.
                if (pay.getState() > 0) {
                    mInCome += pay.getMoney();
                } else {
                    mExpend += pay.getMoney();
                }
            }
        }
        // Both gauges share the day's total as their max, so income 30 and expense 70 show as 30
        // of 100 and 70 of 100.
        double max = mInCome + mExpend;
        //保证进度条有内容显示
        if (max == 0) {
            max = 100;
        }
        // The int casts truncate; for example, a total of 12.9 is shown as 12.
        mInputProgress.setMax((int) max);
        mInputProgress.setProgress((int) mInCome);
        mOutProgress.setMax((int) max);
        mOutProgress.setProgress((int) mExpend);
        mAdapter.setUerPays(uerPays);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.day_arc_progress_in:
                // Passes 1 for the income gauge and -1 for the expense gauge, matching the sign
                // that setPayList uses to split records. This activity is set as the dialog's
                // click listener.
                KeepInputDialog.initInputDialog(this, date,weekDay, mYear, mMonth, mDay, 1).setOnClickListener(this).show();
                break;
            case R.id.day_arc_progress_out:
                KeepInputDialog.initInputDialog(this, date,weekDay, mYear, mMonth, mDay, -1).setOnClickListener(this).show();
                break;
            case R.id.tv_left:
                // Recomputes the totals and the list for the same date, then redraws the list.
                setPayList();
                mAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }

    }

}

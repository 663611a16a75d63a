/*
 * Shows a detail screen whose header has a back view that finishes the activity; initView sets the
 * title and blanks the right-hand text, and initData loads nothing.
 */
package com.mirilio.workend.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirilio.workend.R;

public class DetailActivity extends BaseActivity implements View.OnClickListener {
    ImageView mIvBack;
    TextView mTvTitle, mTvYear;

    @Override
    protected void initView() {

        mIvBack = findViewById(R.id.back);
        mIvBack.setOnClickListener(this);
        mTvYear = findViewById(R.id.right);
        mTvYear.setOnClickListener(this);
        mTvTitle = findViewById(R.id.title);
        mTvYear.setText("");
        mTvTitle.setText(getText(R.string.detail));
    }


    @Override
    public void onClick(View v) {
        // Only the back view ends the screen; clicks on other views do nothing.
        if (v.getId() == R.id.back) {
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_detail;
    }

    @Override
    protected void initData() {

    }
}

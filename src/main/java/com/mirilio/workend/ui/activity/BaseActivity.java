/*
 * Builds a screen from hooks its subclasses fill in: on creation it sets the layout they name,
 * then calls initView and then initData, in that order.
 */
package com.mirilio.workend.ui.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Subclasses supply the layout and the two init hooks, like BaseFragment.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before either hook runs, so both hooks see the inflated views.
        setContentView(getLayoutId());
        initView();
        initData();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();
}

/*
 * A base fragment that inflates the layout id given by getLayoutId and keeps its root in view.
 * Once the host activity is created, it runs initView and then initData. Subclasses can look up
 * child views through view in initView, because onCreateView has already run.
 */
package com.mirilio.workend.ui.fragment.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.mirilio.workend.utils.ProgressDialog;

public abstract class BaseFragment extends Fragment {
    protected View view;
    /**
     * Stays null unless setProgressDialog is called, so subclasses must check it before use.
     */
    protected ProgressDialog progressDialog;

    public void setProgressDialog(ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(getLayoutId(), container, false);
        return view;
    }

    protected abstract int getLayoutId();

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView runs first, so initData can rely on the views bound there.
        initView();
        initData();
    }

    protected abstract void initView();
    protected abstract void initData();
}

/*
 * A dialog that takes an amount, a description and a type for one day and saves them as a UerPay
 * record. A single instance per Context is kept in a static field. initInputDialog stores the
 * date, the state and the day parts on it before it is shown. A positive state means income and
 * selects the income types; any other state selects the spending types. Saving also stamps the
 * record with the current clock time and then calls the caller's listener.
 */
package com.mirilio.workend.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;

import com.google.android.material.textfield.TextInputLayout;
import com.mirilio.workend.R;
import com.mirilio.workend.bean.UerPay;
import com.mirilio.workend.utils.MyToast;
import com.mirilio.workend.utils.PhoneUtils;
import com.mirilio.workend.utils.Util;

import java.util.Calendar;

public class KeepInputDialog extends Dialog implements View.OnClickListener {
    /**
     * Holds the last dialog built. It is replaced when a caller passes a different Context.
     */
    static KeepInputDialog inputDialog;
    private Context mContext;
    String msg,title;
    int textColor;
    TextView tvTitle,mTvType;
    TextInputLayout mTetDesc,mTetBill;
    AppCompatSpinner mSpType;
    View.OnClickListener onClickListener;
    String date,week;
    /**
     * The day parts and state are copied onto every saved record, so they must be set through
     * initInputDialog before the user saves.
     */
    int state,mYear,mMonth,mDay;

    /**
     * A new context gets a fresh dialog. On reuse of a shown one the inputs are cleared and the
     * spinner rebuilt for the new state; a fresh dialog binds its views only in onCreate, at first
     * show.
     */
    public static KeepInputDialog initInputDialog(Context context, String date, String week,int year,int month, int day
            , int state) {
        // Contexts are compared by identity, so only the same activity instance reuses the dialog.
        if (inputDialog == null || inputDialog.mContext != context) {
            inputDialog = new KeepInputDialog(context);
        }else if (inputDialog.mTetBill != null){
            inputDialog.mTetBill.getEditText().setText("");
            inputDialog.mTetDesc.getEditText().setText("");
            inputDialog.setSpinner(state);
            // A showing dialog is cancelled so the caller's next show() opens it again with the
            // new day.
            if(inputDialog.isShowing()){
                inputDialog.cancel();
            }
        }
        inputDialog.date = date;
        inputDialog.week = week;
        inputDialog.state = state;
        inputDialog.mDay = day;
        inputDialog.mMonth = month;
        inputDialog.mYear = year;
        return inputDialog;
    }

    public KeepInputDialog(Context context) {
        super(context, R.style.PopDialog);
        mContext = context;
    }

    public void setMsg(String msg, String title, int textColor) {
        this.msg = msg;
        this.title = title;
        this.textColor = textColor;
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.dialog_keepinput);
        setCanceledOnTouchOutside(false);

        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.setWindowAnimations(R.style.centerInOut);
        // Width is 70% of the screen width; a 1080 px screen gives 756 px. The height follows the
        // content.
        layoutParams.width = (int) (PhoneUtils.getScreenWidth(mContext)*0.7);
        layoutParams.height =  WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);

        mTetDesc = findViewById(R.id.keepinput_tv_desc);
        mTetBill = findViewById(R.id.keepinput_tv_bill);
        mSpType = findViewById(R.id.keepinput_sp_type);
        mTvType = findViewById(R.id.keppinput_tv_type);
        // Uses the state that initInputDialog stored before the first show.
        setSpinner(state);
        findViewById(R.id.tv_right).setOnClickListener(this);
        findViewById(R.id.tv_left).setOnClickListener(this);
    }

    private void setSpinner(int state){
        String[] typeList;
        if (state > 0) {
            mTvType.setText(getContext().getText(R.string.income_type));
            typeList = getContext().getResources().getStringArray(R.array.intype);
        } else {
            mTvType.setText(getContext().getText(R.string.consumption_type));
            typeList = getContext().getResources().getStringArray(R.array.paytype);
        }
        // A fresh adapter resets the spinner selection to the first type in the list.
        ArrayAdapter adapter = new ArrayAdapter(getContext(), R.layout.custom_spinner_dropdown_item,typeList);
        mSpType.setAdapter(adapter);
    }

    public void show() {
        super.show();
    }

    public KeepInputDialog setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        return this;
    }

    public void onClick(View view) {
        // tv_left saves the record; any other click only closes the dialog. An empty amount, or
        // one that is no number, returns early and leaves it open.
        if (view.getId() == R.id.tv_left) {
            String bill = mTetBill.getEditText().getText().toString();
            if (Util.StrIsNull(bill)) {
                MyToast.showShort(R.string.p_enter_bill);
                return;
            }
            String desc = mTetDesc.getEditText().getText().toString();
            double money;
            try {
                // Double.valueOf throws NumberFormatException for text that is no number, such as
                // "12a". That case is caught below and the dialog stays open.
                money = Util.formatDouble2(Double.valueOf(bill));
            } catch (NumberFormatException e) {
                MyToast.showShort(R.string.p_enter_bill);
                return;
            }
            Calendar instance = Calendar.getInstance();
            int hour = instance.get(Calendar.HOUR_OF_DAY);
            int minute = instance.get(Calendar.MINUTE);
            int second = instance.get(Calendar.SECOND);
            UerPay uerPay = new UerPay();
            // The sign is dropped, so "-12.5" is stored as 12.5, and the direction comes from
            // state. setPay below still keeps the raw text "-12.5".
            money = Math.abs(money);
            uerPay.setDate(date);
            uerPay.setMoney(money);
            uerPay.setDesc(desc);
            uerPay.setPay(bill);
            uerPay.setState(state);
            uerPay.setDay(mDay);
            uerPay.setType((String)mSpType.getSelectedItem());
            // The time parts are not zero-padded, so 09:05:03 is stored as "9:5:3".
            uerPay.setTime(hour + ":" + minute + ":" + second);
            uerPay.setMonth(mMonth);
            uerPay.setYear(mYear);
            uerPay.save();

            // The listener runs only after a save and receives the tv_left view.
            if (onClickListener != null) {
                onClickListener.onClick(view);
            }
        }
        cancel();
    }
}

/*
 * A message dialog that shows a title and a text in one color, and closes on either button. A
 * single instance per Context is kept in a static field. onCreate copies the text and color into
 * the views only once, at first show. So setMsg must be called before that first show, and later
 * calls do not change a dialog that has already been created.
 */
package com.mirilio.workend.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.mirilio.workend.R;
import com.mirilio.workend.utils.PhoneUtils;

public class MsgDialog extends Dialog implements View.OnClickListener {
    static MsgDialog msgDialog;
    private Context mContext;
    String msg,title;
    int textColor;
    TextView tvContent,tvTitle;

    public static MsgDialog initMsgDialog(Context context) {
        // Contexts are compared by identity. A reused dialog is cancelled if it is showing, so the
        // caller's show() starts it again.
        if (msgDialog == null || msgDialog.mContext != context) {
            msgDialog = new MsgDialog(context);
        }else{
            if(msgDialog.isShowing()){
                msgDialog.cancel();
            }
        }
        return msgDialog;
    }

    public MsgDialog(Context context) {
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
        setContentView(R.layout.dialog_msg);
        setCanceledOnTouchOutside(false);

        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.setWindowAnimations(R.style.centerInOut);
        // The dialog is 70% of the screen width, and its height wraps its content.
        layoutParams.width = (int) (PhoneUtils.getScreenWidth(mContext)*0.7);
        layoutParams.height =  WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);

        tvContent = findViewById(R.id.tv_content);
        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(title);
        tvTitle.setTextColor(textColor);
        tvContent.setText(msg);
        tvContent.setTextColor(textColor);
        findViewById(R.id.tv_right).setOnClickListener(this);
        findViewById(R.id.tv_left).setOnClickListener(this);
    }

    public void show() {
        super.show();
    }

    /**
     * Both tv_left and tv_right just close the dialog.
     */
    public void onClick(View view) {
        cancel();
    }
}

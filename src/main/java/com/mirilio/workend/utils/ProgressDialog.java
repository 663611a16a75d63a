package com.mirilio.workend.utils;

import android.content.Context;

/**
 * The spinning progress dialog shown while a request runs.
 */
public class ProgressDialog extends android.app.ProgressDialog {
    public ProgressDialog(Context context) {
        super(context);
    }
}

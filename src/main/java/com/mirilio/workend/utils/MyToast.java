/*
 * Shows a short toast of a string resource through the application context.
 */
package com.mirilio.workend.utils;

import android.widget.Toast;

import com.mirilio.workend.config.MyApplication;

public class MyToast {

    public static void showShort(int resId) {
        Toast.makeText(MyApplication.getInstance(), resId, Toast.LENGTH_SHORT).show();
    }
}

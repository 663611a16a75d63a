/*
 * Returns the display's width in pixels from the context's resources.
 */
package com.mirilio.workend.utils;

import android.content.Context;

public class PhoneUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}

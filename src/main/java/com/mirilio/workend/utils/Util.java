/*
 * Stateless static helpers; each converts or checks one value on its own, with no order of calls
 * needed.
 */
package com.mirilio.workend.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class Util {

    public static boolean isConnect(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // With no active network, info is null and the result is false.
        return info != null && info.isConnected();
    }

    /**
     * Null, empty and blank strings count as null.
     */
    public static boolean StrIsNull(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * Puts keys[i] with objects[i]; a pair that JSONObject refuses is left out.
     */
    public static JSONObject createJsonObject(String[] keys, Object[] objects) {
        JSONObject jsonObject = new JSONObject();
        // The loop runs over keys, so objects needs at least keys.length entries.
        for (int i = 0; i < keys.length; i++) {
            try {
                jsonObject.put(keys[i], objects[i]);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonObject;
    }

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5 +
        // 0.5, cast to 5.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Rounds half up to 2 decimals: 12.345 gives 12.35.
     */
    public static double formatDouble2(double value) {
        // BigDecimal.valueOf starts from the double's shortest decimal text, so 12.345 rounds up
        // instead of down from its binary value.
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }
}

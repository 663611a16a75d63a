/*
 * Plain stand-in for Google Mobile Ads (an ad service, not rebuilt here): initialize does nothing,
 * so that MyApplication starts. No ad is loaded or shown.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context) {
    }
}

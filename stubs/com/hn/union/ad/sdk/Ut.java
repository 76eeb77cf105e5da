/*
 * Stand-in for the publisher's ad SDK (com.hn.union.ad.sdk): its log and event-report helpers.
 * The event reports go to no server; they are logged.
 */
package com.hn.union.ad.sdk;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.Log;

public class Ut {
    private static final String TAG = "HNAdSDK";

    public static void logI(String msg) {
        Log.i(TAG, msg);
    }

    public static void logD(String msg) {
        Log.d(TAG, msg);
    }

    public static void vShow(Activity activity, String platform, String version, String adType, String adId) {
        logI("report show request: " + platform + " " + version + " " + adType + " " + adId);
    }

    public static void vOnShow(String adId) {
        logI("report show: " + adId);
    }

    public static void vOnClick(String adId) {
        logI("report click: " + adId);
    }

    public static void vOnClose(String adId) {
        logI("report close: " + adId);
    }

    public static void vOnFail(String adId) {
        logI("report fail: " + adId);
    }

    public static boolean isScreenOriatationLandscape(Activity activity) {
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}

/*
 * Initialises the Xiaomi mediation SDK at most once per process. It also holds two flags read by
 * other classes: whether events are reported, and which Banner was shown last.
 */
package com.hn.union.miad;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdSdk;

/**
 * 描述  小米广告的入口：SDK初始化，以及是否上报事件
 */
public class Entry {
    // Banner reports its show, click, close and fail events through Ut while this is true.
    public static boolean reportEnabled = true;
    // The Banner most recently passed to show.
    public static Banner currentBanner;
    /**
     * Set only in the SDK's success callback, so after a failed init the next call tries again.
     */
    private static boolean initialized;

    public interface IAdInitListener {
        void onSuccess();

        void onFailed(String message);
    }

    /**
     * Initialises the Xiaomi SDK once. Later calls answer onSuccess at once.
     */
    public static void init(Activity activity, final IAdInitListener listener) {
        // Once initialised, later calls answer at once without calling the SDK.
        if (initialized) {
            listener.onSuccess();
            return;
        }
        MMAdSdk.init(activity, new MMAdSdk.InitListener() {
            @Override
            public void onSuccess() {
                initialized = true;
                listener.onSuccess();
            }

            @Override
            public void onFailed(MMAdError error) {
                // The error is passed on in string form, and initialized stays false.
                listener.onFailed(error.toString());
            }
        });
    }
}

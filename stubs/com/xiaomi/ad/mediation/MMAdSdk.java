/*
 * Stand-in for Xiaomi's ad mediation SDK: its initialisation. It reaches no server; it needs a
 * context and answers on the main looper.
 */
package com.xiaomi.ad.mediation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MMAdSdk {

    public interface InitListener {
        void onSuccess();

        void onFailed(MMAdError error);
    }

    public static void init(final Context context, final InitListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (context == null) {
                    listener.onFailed(new MMAdError(-1, "no context"));
                } else {
                    listener.onSuccess();
                }
            }
        });
    }
}

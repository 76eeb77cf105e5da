/*
 * Stand-in for Xiaomi's ad mediation SDK: a loaded native ad that the app draws itself. registerView
 * reports the impression of the app's view, and its taps as clicks.
 */
package com.xiaomi.ad.mediation.feedad;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class MMFeedAd {
    private final String title;

    public interface FeedAdInteractionListener {
        void onAdShown();

        void onAdClicked();
    }

    public MMFeedAd(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void registerView(View view, final FeedAdInteractionListener listener) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClicked();
            }
        });
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShown();
            }
        });
    }
}

/*
 * Stand-in for Xiaomi's ad mediation SDK: a loaded banner. show puts a placeholder (a solid colour,
 * the word AD, a close button) into the request's banner container in place of what it held.
 */
package com.xiaomi.ad.mediation.bannermimo;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xiaomi.ad.mediation.MMAdConfig;

public class MMBannerAd {
    private final MMAdConfig config;
    private View view;

    public interface AdBannerActionListener {
        void onAdRenderFail(int code, String reason);

        void onAdDismissed();

        void onAdClicked();

        void onAdShow();
    }

    public MMBannerAd(MMAdConfig config) {
        this.config = config;
    }

    public void show(final AdBannerActionListener listener) {
        Handler handler = new Handler(Looper.getMainLooper());
        final ViewGroup container = config.getBannerContainer();
        if (container == null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onAdRenderFail(-1, "no banner container");
                }
            });
            return;
        }
        final LinearLayout ad = new LinearLayout(container.getContext());
        ad.setGravity(Gravity.CENTER);
        ad.setBackgroundColor(Color.rgb(0x00, 0x69, 0x5C));
        TextView word = new TextView(container.getContext());
        word.setText("AD");
        word.setTextColor(Color.WHITE);
        ad.addView(word);
        Button close = new Button(container.getContext());
        close.setText("Close");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                container.removeView(ad);
                listener.onAdDismissed();
            }
        });
        ad.addView(close);
        ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClicked();
            }
        });
        container.removeAllViews();
        container.addView(ad);
        view = ad;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow();
            }
        });
    }

    /** Releases the ad: its placeholder leaves the container. */
    public void destroy() {
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}

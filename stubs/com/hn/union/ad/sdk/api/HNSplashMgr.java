/*
 * Stand-in for the publisher's ad SDK: the splash ad manager. It reaches no ad server: the splash ad
 * is a placeholder over the splash activity, dismissed after a few seconds or on skip, and the
 * entry class is started after it.
 */
package com.hn.union.ad.sdk.api;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.hn.union.ad.sdk.platform.HNAdError;
import com.hn.union.ad.sdk.platform.IHNAdListener;

public class HNSplashMgr {
    private static final long SHOW_MS = 3000;
    private static final HNSplashMgr INSTANCE = new HNSplashMgr();

    /** The splash activity on screen; HNSplashActivity sets it. */
    Activity activity;
    private IHNAdListener listener;
    private String entryClsNm;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static HNSplashMgr getInstance() {
        return INSTANCE;
    }

    public void createSplash(IHNAdListener listener) {
        this.listener = listener;
    }

    public void setSplashEntryClsNm(String entryClsNm) {
        this.entryClsNm = entryClsNm;
    }

    public void showSplash(String id) {
        final Activity splash = activity;
        if (TextUtils.isEmpty(id)) {
            listener.onAdFailed(new HNAdError("splash ad id is empty"));
            goEntry(splash);
            return;
        }
        final ViewGroup content = splash.findViewById(android.R.id.content);
        final View[] ad = new View[1];
        final Runnable dismiss = new Runnable() {
            @Override
            public void run() {
                if (ad[0].getParent() == null) {
                    return;
                }
                handler.removeCallbacks(this);
                content.removeView(ad[0]);
                listener.onAdDismissed();
                goEntry(splash);
            }
        };
        ad[0] = HNAd.placeholder(splash, "AD", Color.rgb(0x4A, 0x14, 0x8C), "Skip", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss.run();
            }
        });
        content.addView(ad[0], new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdReady();
                listener.onAdShow();
            }
        });
        handler.postDelayed(dismiss, SHOW_MS);
    }

    private void goEntry(Activity splash) {
        try {
            splash.startActivity(new Intent(splash, Class.forName(entryClsNm)));
        } catch (ClassNotFoundException e) {
            listener.onAdFailed(new HNAdError("entry class not found: " + entryClsNm));
        }
        splash.finish();
    }
}

/*
 * Shows a self-rendered native ad in the banner slot, with all state kept in statics shared by
 * three calls. initNative stores the activity, container, params, listener and config values, and
 * builds the view once for each new container. loadNative then fetches one feed ad and reports it
 * as ready or failed. showNative fills in the title, attaches the view when it has no parent and
 * registers it for show and click callbacks. The calls must come in that order: load reads the
 * stored activity and id, and show needs a loaded ad.
 */
package com.hn.union.miad;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hn.union.ad.sdk.Ut;
import com.hn.union.ad.sdk.platform.HNAdError;
import com.hn.union.ad.sdk.platform.IHNAdListener;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import java.util.List;

import org.json.JSONObject;

/**
 * 描述  banner位置的自渲染原生广告
 */
public class BannerNative {
    /**
     * Set true by initNative and never cleared here.
     */
    public static boolean enabled;
    /**
     * Read from the config key isBannerNativeCoexist; it is false when the key is absent.
     */
    public static boolean coexistWithBanner;

    private static Activity activity;
    private static ViewGroup bannerContainer;
    private static ViewGroup.LayoutParams layoutParams;
    private static IHNAdListener listener;
    private static String adId;
    private static LinearLayout nativeLayout;
    private static TextView titleView;
    /**
     * The ad from the latest successful load. It is null until then and reset whenever the
     * container changes.
     */
    private static MMFeedAd nativeAd;

    public static void initNative(Activity act, ViewGroup container, JSONObject config, ViewGroup.LayoutParams params, IHNAdListener adListener) {
        // Banner.show calls this on every show request; a new container gets its own view.
        if (container != bannerContainer) {
            nativeLayout = new LinearLayout(act);
            nativeLayout.setGravity(Gravity.CENTER);
            nativeLayout.setBackgroundColor(Color.rgb(0x37, 0x47, 0x4F));
            titleView = new TextView(act);
            titleView.setTextColor(Color.WHITE);
            nativeLayout.addView(titleView);
            Button close = new Button(act);
            close.setText("Close");
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removing the view leaves it without a parent, so the next showNative adds it
                    // back.
                    bannerContainer.removeView(nativeLayout);
                    listener.onAdDismissed();
                }
            });
            nativeLayout.addView(close);
            // An ad loaded for the previous container is dropped, so showNative shows nothing
            // until a new load succeeds.
            nativeAd = null;
        }
        activity = act;
        bannerContainer = container;
        layoutParams = params;
        listener = adListener;
        // optString gives an empty string when the key is missing.
        adId = config.optString("bannerNativeAdId");
        coexistWithBanner = config.optBoolean("isBannerNativeCoexist");
        enabled = true;
    }

    public static void loadNative() {
        // Each call creates a new loader, and onCreate runs before load.
        MMAdFeed adFeed = new MMAdFeed(activity, adId);
        adFeed.onCreate();
        adFeed.load(new MMAdFeed.FeedAdListener() {
            @Override
            public void onFeedAdLoadError(MMAdError mmAdError) {
                listener.onAdFailed(new HNAdError(mmAdError.errorCode, mmAdError.toString()));
            }

            @Override
            public void onFeedAdLoaded(List<MMFeedAd> list) {
                // Only the first ad in the list is kept; a null or empty list counts as a failure.
                if (list != null && list.size() > 0) {
                    nativeAd = list.get(0);
                    listener.onAdReady();
                } else {
                    listener.onAdFailed(new HNAdError("MMFeedAd is null"));
                }
            }
        });
    }

    /**
     * Shows the loaded ad's title; does nothing before init or load. Its view is added back to the
     * banner container when a close has removed it.
     */
    public static void showNative() {
        if (nativeAd == null) {
            return;
        }
        Ut.logI("banner native show");
        titleView.setText(nativeAd.getTitle());
        // Adding a view that already has a parent would throw IllegalStateException, so the view
        // is attached only when detached.
        if (nativeLayout.getParent() == null) {
            bannerContainer.addView(nativeLayout, layoutParams);
        }
        // The view is registered again on every show call.
        nativeAd.registerView(nativeLayout, new MMFeedAd.FeedAdInteractionListener() {
            @Override
            public void onAdShown() {
                listener.onAdShow();
            }

            @Override
            public void onAdClicked() {
                listener.onAdClick();
            }
        });
    }
}

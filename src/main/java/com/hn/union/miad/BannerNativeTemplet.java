/*
 * Shows a template native ad in the banner slot, with state kept in statics shared by init, load
 * and show. initNativeTemplet stores the context and config values and creates a FrameLayout for
 * each new container. loadNativeTemplet asks the SDK to render into that layout and keeps the
 * first ad it gets. showNativeTemplet attaches the layout when it is detached, shows the ad, and
 * passes render failure, dismiss, click and show to the listener. Init must come first, because
 * load and show read what it stored.
 */
package com.hn.union.miad;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.hn.union.ad.sdk.Ut;
import com.hn.union.ad.sdk.platform.HNAdError;
import com.hn.union.ad.sdk.platform.IHNAdListener;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;
import com.xiaomi.ad.mediation.template.MMAdTemplate;

import java.util.List;

import org.json.JSONObject;

/**
 * 描述  banner位置的原生模板广告
 */
public class BannerNativeTemplet {
    /**
     * Set true by initNativeTemplet and never cleared here.
     */
    public static boolean enabled;
    /**
     * Read from isBannerNativeTempletCoexist; it is false when the key is absent.
     */
    public static boolean coexistWithBanner;

    private static Activity activity;
    private static ViewGroup bannerContainer;
    private static ViewGroup.LayoutParams layoutParams;
    private static IHNAdListener listener;
    private static String adId;
    /**
     * The view the template renders into; it is handed to the SDK through MMAdConfig.
     */
    private static FrameLayout templetLayout;
    private static MMBannerAd templetAd;

    public static void initNativeTemplet(ViewGroup.LayoutParams params, Activity act, ViewGroup container, JSONObject config, IHNAdListener adListener) {
        // Banner.show calls this on every show request; a new container gets its own layout.
        if (container != bannerContainer) {
            templetLayout = new FrameLayout(act);
            // Drops an ad that was rendered into the previous container's layout.
            templetAd = null;
        }
        layoutParams = params;
        activity = act;
        bannerContainer = container;
        listener = adListener;
        // An empty string when the key is missing.
        adId = config.optString("bannerNativeTempletAdId");
        coexistWithBanner = config.optBoolean("isBannerNativeTempletCoexist");
        enabled = true;
    }

    public static void loadNativeTemplet() {
        MMAdTemplate adTemplate = new MMAdTemplate(activity, adId);
        adTemplate.onCreate();
        MMAdConfig adConfig = new MMAdConfig();
        // The layout is set before load, so the ad renders into the same view that
        // showNativeTemplet attaches.
        adConfig.setBannerContainer(templetLayout);
        adConfig.setBannerActivity(activity);
        adTemplate.load(adConfig, new MMAdBanner.BannerAdListener() {
            @Override
            public void onBannerAdLoadError(MMAdError mmAdError) {
                listener.onAdFailed(new HNAdError(mmAdError.errorCode, mmAdError.toString()));
            }

            @Override
            public void onBannerAdLoaded(List<MMBannerAd> list) {
                // Only the first ad is kept; a null or empty list is reported as a failure.
                if (list != null && list.size() > 0) {
                    templetAd = list.get(0);
                    listener.onAdReady();
                } else {
                    listener.onAdFailed(new HNAdError("MMTemplateAd is null"));
                }
            }
        });
    }

    /**
     * Shows the loaded ad; does nothing before init or load. Its layout is added back to the
     * banner container when a close has removed it.
     */
    public static void showNativeTemplet() {
        if (templetAd == null) {
            return;
        }
        Ut.logI("banner templet show");
        // Re-adds the layout after a close has detached it, and never adds it twice.
        if (templetLayout.getParent() == null) {
            bannerContainer.addView(templetLayout, layoutParams);
        }
        templetAd.show(new MMBannerAd.AdBannerActionListener() {
            @Override
            public void onAdRenderFail(int code, String reason) {
                // A render failure reaches the listener as onAdFailed, with the SDK's code and
                // reason.
                listener.onAdFailed(new HNAdError(code, reason));
            }

            @Override
            public void onAdDismissed() {
                listener.onAdDismissed();
            }

            @Override
            public void onAdClicked() {
                listener.onAdClick();
            }

            @Override
            public void onAdShow() {
                listener.onAdShow();
            }
        });
    }
}

/*
 * Drives a Xiaomi mediation banner inside a container view, alongside optional native-template and
 * native banner sources. show stores the activity, container, ad id, config and listener,
 * registers the instance as Entry.currentBanner, starts the refresh timer and sets up the optional
 * sources. Once Entry.init succeeds, it adds an inner FrameLayout and calls loadBanner, which
 * keeps the first loaded ad in bannerAd. setVisibility(true) makes the container visible and calls
 * showBanner, which renders that ad and forwards its events to the listener and the CTR stats. A
 * close empties the container and sets needsReload, which the timer turns into a new load.
 */
package com.hn.union.miad;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.hn.union.ad.sdk.Ut;
import com.hn.union.ad.sdk.platform.HNAdError;
import com.hn.union.ad.sdk.platform.IHNAdListener;
import com.hn.union.ad.sdk.platform.banner.BaseBanner;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 描述  bannaer相关的
 */
public class Banner extends BaseBanner {
    /**
     * Set by setVisibility and cleared on a close or a render failure; while it is true, every
     * refresh tick loads a new ad.
     */
    public boolean visible;
    public ViewGroup bannerContainer;
    private MMAdBanner adBanner;
    private MMBannerAd bannerAd;


    /**
     * FrameLayout created on the first successful Entry.init and passed to each load as the banner
     * container.
     */
    private ViewGroup innerLayout;
    /**
     * Seconds between refresh ticks, read from the config key bannerRefreshTime.
     */
    private int refreshInterval;
    private Activity activity;
    private IHNAdListener listener;
    private List<MMBannerAd> loadedAds = new ArrayList<>();
    private Runnable refreshTask;
    private Handler refreshHandler;
    private ViewGroup.LayoutParams layoutParams;
    private JSONObject config;
    private String adId;

    // set after the banner is closed; the refresh task then reloads it
    public boolean needsReload = false;

    public Banner() {
    }

    /**
     * Starts the periodic refresh at most once: the null handler check stops a second call from
     * adding another timer, and an interval of zero or less starts none. With an interval of 8,
     * the first tick runs 8000 ms after this call.
     */
    public void refreshBanner() {
        if (this.refreshInterval > 0 && this.refreshHandler == null) {
            this.refreshHandler = new Handler(Looper.getMainLooper());
            this.refreshTask = new Runnable() {
                // Counts the ticks seen while needsReload is set, so a closed banner waits one
                // full tick before it reloads.
                private int refreshCount = 0;

                public void run() {
                    if (Banner.this.needsReload) {
                        ++refreshCount;
                    }

                    // && binds tighter than ||, so a visible banner reloads on every tick and a
                    // closed one only on its second tick after the close. With an interval of 8, a
                    // close just after a tick gives count 1 at the next tick and no load, then
                    // count 2 and a load, so 8 to 16 seconds pass.
                    if (Banner.this.visible || Banner.this.needsReload && refreshCount > 1) {
                        Ut.logI("banner ================================== refresh");
                        // Assigns the Banner field, since the runnable has no field of that name.
                        needsReload = false;
                        this.refreshCount = 0;
                        Banner.this.loadBanner();
                    }

                    // Reposts whether or not it loaded; the 1000L keeps the millisecond product in
                    // long arithmetic.
                    Banner.this.refreshHandler.postDelayed(this, Banner.this.refreshInterval * 1000L);
                }
            };
            this.refreshHandler.postDelayed(this.refreshTask, this.refreshInterval * 1000L);
        }
    }


    @Override
    public void setVisibility(boolean b) {
        // Before show has set bannerContainer, only this flag changes; the refresh task still
        // reads it.
        this.visible = b;
        if (this.bannerContainer != null) {
            if (this.visible) {
                Ut.logI("banner显示");
                // Impression reporting runs only when Entry.reportEnabled is set.
                if (Entry.reportEnabled) {
                    Ut.vShow(activity, "miad", "1.8.4", GlobalControlMgr.AdTypeCTR.Banner.name(), adId);
                }
                bannerContainer.setVisibility(View.VISIBLE);
                // When no ad has loaded yet, showBanner only logs, so the container can be visible
                // but empty.
                showBanner();

                //banner templet、banner native是否显示
                BannerNativeTemplet.showNativeTemplet();

                BannerNative.showNative();
            } else {

                Ut.logI("banner隐藏");
                // Hiding only sets the container to GONE; the loaded ad and the inner layout stay
                // in place for the next show.
                bannerContainer.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Called from Entry.init's success callback and from each refresh tick. The template source
     * loads first, then the native source, and either one ends the call before the Xiaomi banner
     * loads when its coexistWithBanner flag is false.
     */
    public void loadBanner() {

        if(BannerNativeTemplet.enabled){
            //banner templet
            Ut.logI("banner templet创建");
            BannerNativeTemplet.loadNativeTemplet();
            if(!BannerNativeTemplet.coexistWithBanner){
                Ut.logI("banner和原生模板广告不共存");
                return;
            }
        }

        if(BannerNative.enabled){
            //banner native
            Ut.logI("banner native");
            BannerNative.loadNative();

            if(!BannerNative.coexistWithBanner){
                Ut.logI("banner和原生广告不共存");
                return;
            }
        }

        Ut.logI("banner创建");
        // The MMAdBanner is created once; every later call, including each refresh tick, reuses it.
        if (adBanner == null) {
            adBanner = new MMAdBanner(activity, this.adId);
            adBanner.onCreate();
        }

        // A new config is built for each load; the image and view sizes are fixed values, not read
        // from the JSON config.
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.imageWidth = 640;
        adConfig.imageHeight = 320;
        adConfig.viewWidth = 600;
        adConfig.viewHeight = 90;
        /**
         * 在调用load接口之前，传入banner承载容器ViewGroup。
         */
        adConfig.setBannerContainer(innerLayout);
        adConfig.setBannerActivity(activity);
        adBanner.load(adConfig, new MMAdBanner.BannerAdListener() {
            @Override
            public void onBannerAdLoadError(MMAdError mmAdError) {

                // A load error reaches the listener with the SDK's error code, and bannerAd keeps
                // its earlier ad.
                if (null != listener) {
                    listener.onAdFailed(new HNAdError(mmAdError.errorCode, mmAdError.toString()));
                }
            }

            @Override
            public void onBannerAdLoaded(List<MMBannerAd> list) {
                // A null or empty list is reported as a failure and also leaves the earlier
                // bannerAd in place.
                if (list != null && list.size() > 0) {
                    Ut.logD("onBannerAdLoaded size=" + list.size());
                    // Only the first ad is kept; an earlier one is destroyed. It is shown only when
                    // setVisibility(true) calls showBanner.
                    if (bannerAd != null) {
                        bannerAd.destroy();
                    }
                    bannerAd = list.get(0);
                    if (null != listener) {
                        listener.onAdReady();
                    }
                } else {
                    if (null != listener) {
                        listener.onAdFailed(new HNAdError("MMBannerAd is null"));
                    }
                }
            }
        });
    }


    /**
     * Runs after any of the three sources reports a dismiss. Removing all views also removes
     * innerLayout, which showBanner adds back; visible is cleared here only when a container
     * exists.
     */
    public void onCloseBannerResume() {
        needsReload = true;

        if (bannerContainer != null) {
            bannerContainer.removeAllViews();
            visible = false;
        }
    }

    @Override
    public void show(Activity activity, ViewGroup viewGroup, String adId, JSONObject config, IHNAdListener ihnAdListener) {
        // loadBanner and showBanner read these fields, so they must be set before either runs.
        this.adId = adId;
        this.activity = activity;
        this.config = config;
        this.listener = ihnAdListener;

        // Static slot; a later show call on another Banner replaces it.
        Entry.currentBanner = this;


        this.bannerContainer = viewGroup;
        // The same params object sizes innerLayout and is handed to both native sources.
        layoutParams = genLayoutParams(viewGroup, config);

        // Defaults to 8 seconds when the key is missing, and 0 is also turned into 8; a negative
        // value is kept, and refreshBanner then starts no timer.
        this.refreshInterval = config.optInt("bannerRefreshTime", 8);

        if (this.refreshInterval == 0) {
            this.refreshInterval = 8;
        }

        // The timer starts before any ad has loaded; a tick that finds visible and needsReload
        // both false does nothing.
        refreshBanner();
        Ut.logI("xiaomi banner bannerRefreshTime=" + this.refreshInterval);

        // optBoolean gives false for a missing key, so the template source is set up only when the
        // config asks for it.
        if(config.optBoolean("isOpenBannerNativeTempletAd")){

            BannerNativeTemplet.initNativeTemplet(layoutParams, activity, viewGroup, config, new IHNAdListener() {
                @Override
                public void onAdShow() {

                    if (null != ihnAdListener) {
                        ihnAdListener.onAdShow();
                    }

                    // A show is recorded as a Banner CTR sample with false and a click with true.
                    GlobalControlMgr.setDataForCTR(GlobalControlMgr.AdTypeCTR.Banner, false);
                }

                @Override
                public void onAdClick() {
                    if (null != ihnAdListener) {
                        ihnAdListener.onAdClick();
                    }

                    GlobalControlMgr.setDataForCTR(GlobalControlMgr.AdTypeCTR.Banner, true);
                }

                @Override
                public void onAdDismissed() {

                    // A dismissed template banner takes the same reload path as a closed Xiaomi
                    // banner.
                    visible = false;
                    if (null != ihnAdListener) {
                        ihnAdListener.onAdDismissed();
                    }
                    onCloseBannerResume();
                }

                @Override
                public void onAdFailed(HNAdError hnAdError) {
                    Ut.logI("xiaomi NativeTemplet ----- onAdFailed : " + hnAdError.toString());
                    if (null != ihnAdListener) {
                        ihnAdListener.onAdFailed(hnAdError);
                    }
                }

                @Override
                public void onAdReady() {
                    Ut.logI("xiaomi NativeTemplet ----- onAdReady");
                    if (null != ihnAdListener) {
                        ihnAdListener.onAdReady();
                    }

                }

                @Override
                public void onAdReward() {

                    if (null != ihnAdListener) {
                        ihnAdListener.onAdReward();
                    }

                }
            });
        }

        if(config.optBoolean("isOpenBannerNative")){

            // Same wrapper as for the template source: events go to the outer listener and the CTR
            // stats, and a dismiss leads to onCloseBannerResume.
            BannerNative.initNative(activity, viewGroup, config, layoutParams, new IHNAdListener() {
                @Override
                public void onAdShow() {

                    if (null != ihnAdListener) {
                        ihnAdListener.onAdShow();
                    }

                    GlobalControlMgr.setDataForCTR(GlobalControlMgr.AdTypeCTR.Banner, false);
                }

                @Override
                public void onAdClick() {
                    if (null != ihnAdListener) {
                        ihnAdListener.onAdClick();
                    }
                    GlobalControlMgr.setDataForCTR(GlobalControlMgr.AdTypeCTR.Banner, true);
                }

                @Override
                public void onAdDismissed() {

                    visible = false;
                    if (null != ihnAdListener) {
                        ihnAdListener.onAdDismissed();
                    }
                    onCloseBannerResume();

                }

                @Override
                public void onAdFailed(HNAdError hnAdError) {
                    Ut.logI("xiaomi Native -----  onAdFailed : " + hnAdError.toString());
                    if (null != ihnAdListener) {
                        ihnAdListener.onAdFailed(hnAdError);
                    }

                }

                @Override
                public void onAdReady() {
                    Ut.logI("xiaomi Native ----- onAdReady");

                    if (null != ihnAdListener) {
                        ihnAdListener.onAdReady();
                    }
                }

                @Override
                public void onAdReward() {

                    if (null != ihnAdListener) {
                        ihnAdListener.onAdReward();
                    }

                }
            });
        }


        // loadBanner runs only after init succeeds; a failure reaches the listener as an HNAdError
        // holding the message.
        Entry.init(activity, new Entry.IAdInitListener() {
            @Override
            public void onSuccess() {

                // The inner layout is created and added once; showBanner adds it back after a
                // close has removed it. In landscape its width is set
                // to heightPixels, the shorter side: 2340x1080 gives 1080.
                if (Banner.this.innerLayout == null) {

                    if (Ut.isScreenOriatationLandscape(activity)) {
                        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
                        layoutParams.width = dm.heightPixels;
                    }
                    FrameLayout innerLayout = new FrameLayout(activity);

                    bannerContainer.addView(innerLayout, layoutParams);

                    Banner.this.innerLayout = innerLayout;
                }

                Banner.this.loadBanner();
            }

            @Override
            public void onFailed(String message) {
                if (null != ihnAdListener) {
                    ihnAdListener.onAdFailed(new HNAdError(message));
                }
            }
        });
    }

    public void showBanner() {

        // Each call shows the ad kept in bannerAd; with none loaded, it only logs.
        if (bannerAd != null) {

            // A close removed innerLayout with the banner (onCloseBannerResume); it comes back here.
            if (innerLayout != null && innerLayout.getParent() == null) {
                bannerContainer.addView(innerLayout, layoutParams);
            }
            Ut.logI("bannerAd show");
            // 获取到广告后调用展示
            bannerAd.show(new MMBannerAd.AdBannerActionListener() {
                @Override
                public void onAdRenderFail(int code, String reason) {
                    // A render failure clears visible but leaves needsReload as it is, so unless a
                    // close has set that flag, refresh ticks stop loading until
                    // setVisibility(true) is called again.
                    if (Entry.reportEnabled) {
                        Ut.vOnFail(adId);
                    }
                    if (null != listener) {
                        listener.onAdFailed(new HNAdError(code, reason));
                    }
                    visible = false;
                }

                @Override
                public void onAdDismissed() {
                    if (Entry.reportEnabled) {
                        Ut.vOnClose(adId);
                    }
                    if (null != listener) {
                        listener.onAdDismissed();
                    }
                    // Marks the banner hidden, then onCloseBannerResume empties the container and
                    // queues the reload.
                    visible = false;
                    onCloseBannerResume();
                }

                @Override
                public void onAdClicked() {
                    if (Entry.reportEnabled) {
                        Ut.vOnClick(adId);
                    }
                    if(null != listener){
                        listener.onAdClick();
                    }

                    GlobalControlMgr.setDataForCTR(GlobalControlMgr.AdTypeCTR.Banner, true);
                }

                @Override
                public void onAdShow() {

                    if (Entry.reportEnabled) {
                        Ut.vOnShow(adId);
                    }

                    if (null != listener) {
                        listener.onAdShow();
                    }

                    GlobalControlMgr.setDataForCTR(GlobalControlMgr.AdTypeCTR.Banner, false);
                }
            });

        } else {
            Ut.logI("bannerAd is null.");
        }
    }

    /**
     * Lifecycle callbacks other than onDestroy do nothing, so the refresh timer keeps posting
     * through pause and stop.
     */
    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {
        // The refresh task reposts itself; it stops with the activity.
        if (refreshHandler != null) {
            refreshHandler.removeCallbacks(refreshTask);
        }
    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
    }

    /**
     * Loading for this class starts in show; this override does nothing.
     */
    @Override
    public void load(Activity activity, ViewGroup viewGroup, String adId, JSONObject config, IHNAdListener ihnAdListener) {

    }
}

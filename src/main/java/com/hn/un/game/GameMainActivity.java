/*
 * Runs the game's main screen on top of GameWebActivity. It uses one union SDK for login, payment,
 * analytics and quit, and eleven HNAd slots: a banner, four interstitials, two reward videos, a
 * full-screen video and three feed ads. onCreate stores the instance in a static field and
 * requests remote custom data that overwrites the AD_ tuning fields, then builds and preloads the
 * ads and starts login. onHandleInGame turns reports of panels opening and closing into
 * probability rolls that pick an ad, and a self-reposting Runnable adds a timed interstitial
 * during play. The static helpers reach the ads through the stored instance, so they need onCreate
 * to have run first.
 */
package com.hn.un.game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.hn.union.ad.sdk.Ut;
import com.hn.union.ad.sdk.api.HNAd;
import com.hn.union.ad.sdk.api.HNAdType;
import com.hn.union.ad.sdk.platform.HNAdError;
import com.hn.union.ad.sdk.platform.IHNAdListener;
import com.hn.union.ad.sdk.platform.IHNCustomListener;
import com.hn.union.hnu.pub.HNCUnionSDK;
import com.hn.union.hnu.spg.intface.IHNELoginResultListener;
import com.hn.union.hnu.spg.intface.IHNEPayResultListener;
import com.hn.union.hnu.spg.intface.IHNQuerySubsResultListener;
import com.hn.union.hnu.spg.intface.IHNQuitResultListener;
import com.hn.union.hnu.spg.intface.IMissingRewardResultListener;
import com.hn.union.hnu.spg.model.EPSubscriptionInfo;
import com.hn.union.hnu.spg.model.PayInfo;
import com.hn.union.hnu.spg.model.PaymentResultInfo;
import com.hn.union.hnu.spg.model.UserInfo;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class GameMainActivity extends GameWebActivity {

    /**
     * Set in onCreate and read by every static helper below. It is null until onCreate runs, so
     * calling any of those helpers earlier throws NullPointerException.
     */
    public static GameMainActivity mGameMainActivity;
    /**
     * Timestamps of the last accepted call to showRewardVideoAd, showRewardVideoAd2 and
     * showFullVideoAd, used for their 3-second debounce. Zero means there has been no call yet,
     * which lets the first call through. Because these fields are static, they outlive a single
     * activity instance within the process.
     */
    private static long mRewardVideoTime = 0;
    private static long mRewardVideoTime2 = 0;
    private static long mFullVideoTime = 0;

    private final static String TAG = GameMainActivity.class.getSimpleName();
    /**
     * Each ad object is created at most once in initAd, behind a null check, and is kept for the
     * life of the activity. Every lifecycle callback below forwards to each of these that is
     * non-null.
     */
    private HNAd bannerAd, interstitialAd, interstitialAd2, interstitialAd3, interstitialAd4;
    private HNAd rewardVideoAd, rewardVideoAd2, fullVideoAd;
    private HNAd feedAd;//原生信息流广告
    private HNAd feedAd2;//原生信息流广告
    private HNAd feedAd3;//原生信息流广告
    /**
     * inter2ShowIntervalCurTimeMs holds the wall-clock time of the last accepted
     * showInterstitialAd2 call. Its initial value of 0 makes the first call pass the AD_5 interval
     * check, because the current time is far larger than AD_5 seconds.
     */
    private long inter2ShowIntervalCurTimeMs, inter3ShowIntervalCurTimeMs;
    /**
     * The IsShow flags hold the visibility most recently requested through the matching set…Show
     * helper. This lets an onAdReady that arrives after a load apply the latest request;
     * onAdDismissed clears them.
     */
    private boolean mBannerIsShow, mFeedIsShow, mFeedIsShow2, mFeedIsShow3, showInterOrFullVideo;
    /**
     * isShowDoings mirrors whether NewActivityUI is open, and the TurnTableUI branch of
     * onHandleInGame reads it.
     */
    private boolean isShowDoings;
    /**
     * Shared by all four interstitial listeners: it is true from onAdShow until onAdFailed or
     * onAdDismissed. Each showInterstitialAd method returns at once while it is true, so only one
     * interstitial is on screen at a time.
     */
    private boolean isShowInter;

    /**
     * Tuning values that the custom-data listener in onCreate may overwrite. Apart from AD_5 and
     * AD_7, each is a percentage passed to randomSuccessRate: AD_0 picks the full video at game
     * over, AD_1 to AD_4 drive the panel interstitials, AD_6 each timer tick, AD_8 the main scene,
     * AD_9 the back-key reward video and AD_10 the full video before quitting. A value of zero
     * turns that roll off.
     */
    private int AD_0 = 10;
    private int AD_1 = 10;
    private int AD_2 = 10;
    private int AD_3 = 10;
    private int AD_4 = 10;
    /**
     * Minimum gap in seconds between accepted showInterstitialAd2 calls. For example, with 5 a
     * call 3 s after the last accepted one is dropped and a call 6 s after it goes ahead.
     */
    private int AD_5 = 5;
    private int AD_6 = 10;
    /**
     * Period in seconds of interstitial3Task, also used as its first delay after the game scene
     * opens. It is multiplied by 1000L, so the millisecond value is computed as a long.
     */
    private int AD_7 = 60;
    private int AD_8 = 10;
    private int AD_9 = 5;
    private int AD_10 = 5;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mGameMainActivity = GameMainActivity.this;
        HNCUnionSDK.onMainActivityCreate(this);
        // Expects a JSON object whose customEvents array holds entries with eventId, eventSwitch
        // and eventValue. For instance, {"eventId":"AD_8","eventSwitch":true,"eventValue":"25"}
        // sets AD_8 to 25, so opening the main scene then tries interstitial 3 about one time in
        // four.
        requestCustomData(this, new IHNCustomListener() {
            @Override
            public void onSuccess(String str) {
                Log.i(TAG, "custom data str : " + str);
                // A null or empty string leaves every AD_ field at its current value.
                if (!TextUtils.isEmpty(str)) {
                    try {
                        JSONObject jsonObject = new JSONObject(str);
                        JSONArray customEvents = jsonObject.optJSONArray("customEvents");
                        // A missing customEvents array is skipped silently and entries with
                        // unknown ids are ignored. When an id appears twice, the later entry wins
                        // because each entry simply overwrites the field.
                        if (customEvents != null) {
                            for (int i = 0; i < customEvents.length(); i++) {
                                JSONObject object = customEvents.getJSONObject(i);
                                // optBoolean yields false when eventSwitch is absent, so such an
                                // entry counts as switched off and zeroes its field, except for
                                // AD_5 and AD_7.
                                boolean eventSwitch = object.optBoolean("eventSwitch");
                                String eventId = object.optString("eventId");
                                if ("AD_0".equals(eventId)) {
                                    if (eventSwitch) {
                                        try {
                                            // The fallback "10" applies only when eventValue is
                                            // absent. A value that is not an integer makes
                                            // parseInt throw; the exception is caught here and
                                            // AD_0 keeps whatever it held before.
                                            String eventValue = object.optString("eventValue", "10");
                                            AD_0 = Integer.parseInt(eventValue);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        // A switched-off percentage becomes 0.
                                        // randomSuccessRate(0) always returns false, so every roll
                                        // against AD_0 then fails.
                                        AD_0 = 0;
                                    }
                                } else if ("AD_1".equals(eventId)) {
                                    if (eventSwitch) {
                                        try {
                                            String eventValue = object.optString("eventValue", "10");
                                            AD_1 = Integer.parseInt(eventValue);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        AD_1 = 0;
                                    }
                                } else if ("AD_2".equals(eventId)) {
                                    if (eventSwitch) {
                                        try {
                                            String eventValue = object.optString("eventValue", "10");
                                            AD_2 = Integer.parseInt(eventValue);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        AD_2 = 0;
                                    }
                                } else if ("AD_3".equals(eventId)) {
                                    if (eventSwitch) {
                                        try {
                                            String eventValue = object.optString("eventValue", "10");
                                            AD_3 = Integer.parseInt(eventValue);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        AD_3 = 0;
                                    }
                                } else if ("AD_4".equals(eventId)) {
                                    if (eventSwitch) {
                                        try {
                                            String eventValue = object.optString("eventValue", "10");
                                            AD_4 = Integer.parseInt(eventValue);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        AD_4 = 0;
                                    }
                                } else if ("AD_5".equals(eventId)) {
                                    if (eventSwitch) {
                                        try {
                                            // AD_5 is an interval, not a percentage, and its
                                            // branch has no else. Switching it off therefore keeps
                                            // the current value instead of zeroing it.
                                            String eventValue = object.optString("eventValue", "5");
                                            AD_5 = Integer.parseInt(eventValue);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                } else if ("AD_6".equals(eventId)) {
                                    if (eventSwitch) {
                                        try {
                                            String eventValue = object.optString("eventValue", "10");
                                            AD_6 = Integer.parseInt(eventValue);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        AD_6 = 0;
                                    }
                                } else if ("AD_7".equals(eventId)) {
                                    if (eventSwitch) {
                                        try {
                                            // Like AD_5, AD_7 keeps its current period when
                                            // switched off; only an enabled entry with a parseable
                                            // value changes it.
                                            String eventValue = object.optString("eventValue", "60");
                                            AD_7 = Integer.parseInt(eventValue);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                } else if ("AD_8".equals(eventId)) {
                                    if (eventSwitch) {
                                        try {
                                            String eventValue = object.optString("eventValue", "10");
                                            AD_8 = Integer.parseInt(eventValue);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        AD_8 = 0;
                                    }
                                } else if ("AD_9".equals(eventId)) {
                                    if (eventSwitch) {
                                        try {
                                            String eventValue = object.optString("eventValue", "5");
                                            AD_9 = Integer.parseInt(eventValue);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        AD_9 = 0;
                                    }
                                } else if ("AD_10".equals(eventId)) {
                                    if (eventSwitch) {
                                        try {
                                            String eventValue = object.optString("eventValue", "5");
                                            AD_10 = Integer.parseInt(eventValue);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        AD_10 = 0;
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        // A malformed top-level string or a non-object array element lands here
                        // and stops the loop. Fields already set by earlier entries in the same
                        // array keep their new values.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFail(String errorMessage) {
                Log.i(TAG, errorMessage);
            }
        });
        initAd();
        login();
    }


    /**
     * Returns true with roughly successRate percent probability. Math.random() * 100 + 1,
     * truncated, gives an int from 1 to 100, and the roll passes when successRate is at least that
     * number. With 10, draws 1 to 10 pass, which is ten outcomes of a hundred. A rate of 100
     * always passes, while rates of 0 or below, or above 100, fail the range check and always
     * return false.
     */
    static boolean randomSuccessRate(int successRate) {
        if (successRate > 0 && successRate <= 100) {
            int random = (int) (Math.random() * 100 + 1);
            Ut.logD("传入的成功概率是：" + successRate + ", 算是的结果为：" + random);
            if (successRate >= random) {
                return true;
            }
        }
        return false;
    }

    /**
     * Passes the request straight to the SDK with whatever activity and listener the caller
     * supplies; onCreate is the caller here.
     */
    public static void requestCustomData(Activity activity, IHNCustomListener listener) {
        HNCUnionSDK.requestCustomData(activity, listener);
    }

    /**
     * Builds each ad slot only when its field is null, so a repeat call keeps the existing objects
     * and listeners. The interstitials, reward videos and full video start loading immediately.
     * The banner and feed ads are not loaded here; each fetches only when its set…Show helper
     * first asks for it to be shown.
     */
    public void initAd() {
        if (bannerAd == null) {
            bannerAd = new HNAd(this, new IHNAdListener() {
                // Counts the retries triggered by failures for this listener; after six failures,
                // onAdFailed stops scheduling new attempts. Clicks and dismissals reschedule the
                // banner without touching this count.
                private int reload;

                @Override
                public void onAdShow() {
                    Log.i(TAG, "banner onAdShow");
                }

                @Override
                public void onAdFailed(HNAdError error) {
                    Log.i(TAG, "banner onAdFailed: " + error.toString());

                    // Each retry is posted 15 s later on a fresh main-thread Handler, so the
                    // removeCallbacksAndMessages call on the activity's handler in onDestroy does
                    // not cancel it.
                    if (!(reload < 6)) return;
                    reload++;
                    // 15秒后重新展示
                    Handler mainHandler = new Handler(Looper.getMainLooper());
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setBannerShow(true);
                        }
                    }, 15000);
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "banner onAdReady");
                    // Reapplies the last requested visibility once loading finishes. If the banner
                    // was hidden while the load was in flight, mBannerIsShow is false and the
                    // ready banner stays hidden.
                    setBannerShow(mBannerIsShow);
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "banner onAdClick");

                    // 15秒后重新展示
                    Handler mainHandler = new Handler(Looper.getMainLooper());
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setBannerShow(true);
                        }
                    }, 15000);
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "banner onAdDismissed");
                    // Clearing the flag first means a ready event arriving before the 15 s re-show
                    // keeps the banner hidden. The delayed setBannerShow(true) then turns it back
                    // on.
                    mBannerIsShow = false;

                    // 15秒后重新展示
                    Handler mainHandler = new Handler(Looper.getMainLooper());
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setBannerShow(true);
                        }
                    }, 15000);
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "banner onAdReward");
                }
            }, HNAdType.BANNER);
        }

        if (interstitialAd == null) {
            interstitialAd = new HNAd(this, new IHNAdListener() {

                @Override
                public void onAdShow() {
                    Log.i(TAG, "interstitial onAdShow");
                    // Marks an interstitial as on screen, which blocks every showInterstitialAd
                    // method until this slot fails or is dismissed.
                    isShowInter = true;
                }

                @Override
                public void onAdFailed(HNAdError error) {
                    Log.i(TAG, "interstitial onAdFailed: " + error.toString());
                    // Clears the shared flag on failure as well as on dismissal, so a failed show
                    // does not keep blocking every interstitial.
                    isShowInter = false;
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "interstitial onAdReady");
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "interstitial onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "interstitial onAdDismissed");
                    isShowInter = false;
                    if (interstitialAd != null) {
                        // Reloads right after dismissal so the slot can be ready by the next show
                        // call.
                        interstitialAd.loadAd(AdConstant.INTERSTITIAL_ID);
                    }
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "interstitial onAdReward");
                }
            }, HNAdType.INTERSTITIAL);
            interstitialAd.loadAd(AdConstant.INTERSTITIAL_ID);
        }

        if (interstitialAd2 == null) {
            interstitialAd2 = new HNAd(this, new IHNAdListener() {

                @Override
                public void onAdShow() {
                    Log.i(TAG, "interstitial2 onAdShow");
                    isShowInter = true;
                }

                @Override
                public void onAdFailed(HNAdError error) {
                    Log.i(TAG, "interstitial2 onAdFailed: " + error.toString());
                    isShowInter = false;
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "interstitial2 onAdReady");
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "interstitial2 onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "interstitial2 onAdDismissed");
                    isShowInter = false;
                    if (interstitialAd2 != null) {
                        interstitialAd2.loadAd(AdConstant.INTERSTITIAL_ID2);
                    }
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "interstitial2 onAdReward");
                }
            }, HNAdType.INTERSTITIAL);
            interstitialAd2.loadAd(AdConstant.INTERSTITIAL_ID2);
        }

        if (interstitialAd3 == null) {
            interstitialAd3 = new HNAd(this, new IHNAdListener() {

                @Override
                public void onAdShow() {
                    Log.i(TAG, "interstitial3 onAdShow");
                    isShowInter = true;
                }

                @Override
                public void onAdFailed(HNAdError error) {
                    Log.i(TAG, "interstitial3 onAdFailed: " + error.toString());
                    isShowInter = false;
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "interstitial3 onAdReady");
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "interstitial3 onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "interstitial3 onAdDismissed");
                    isShowInter = false;
                    if (interstitialAd3 != null) {
                        interstitialAd3.loadAd(AdConstant.INTERSTITIAL_ID3);
                    }
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "interstitial3 onAdReward");
                }
            }, HNAdType.INTERSTITIAL);
            interstitialAd3.loadAd(AdConstant.INTERSTITIAL_ID3);
        }

        if (interstitialAd4 == null) {
            interstitialAd4 = new HNAd(this, new IHNAdListener() {

                @Override
                public void onAdShow() {
                    Log.i(TAG, "interstitial4 onAdShow");
                    isShowInter = true;
                }

                @Override
                public void onAdFailed(HNAdError error) {
                    Log.i(TAG, "interstitial4 onAdFailed: " + error.toString());
                    isShowInter = false;
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "interstitial4 onAdReady");
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "interstitial4 onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "interstitial4 onAdDismissed");
                    isShowInter = false;
                    if (interstitialAd4 != null) {
                        interstitialAd4.loadAd(AdConstant.INTERSTITIAL_ID4);
                    }
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "interstitial4 onAdReward");
                }
            }, HNAdType.INTERSTITIAL);
            interstitialAd4.loadAd(AdConstant.INTERSTITIAL_ID4);
        }

        if (rewardVideoAd == null) {
            rewardVideoAd = new HNAd(this, new IHNAdListener() {
                // Set by onAdReduring playback and reported once on dismissal. Resetting it
                // afterwards stops a reward from carrying over into the next viewing.
                private boolean isReward;

                @Override
                public void onAdShow() {
                    Log.i(TAG, "rewardVideo onAdShow");
                }

                @Override
                public void onAdFailed(HNAdError error) {
                    Log.i(TAG, "rewardVideo onAdFailed: " + error.toString());
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "rewardVideo onAdReady");
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "rewardVideo onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "rewardVideo onAdDismissed");
                    if (rewardVideoAd != null) {
                        // The reload starts before the result is passed to onRewarded. isReward is
                        // read before it is cleared, so onRewarded receives true only when
                        // onAdReward fired during this viewing.
                        rewardVideoAd.loadAd(AdConstant.REWARDVIDEO_ID);
                    }
                    onRewarded(isReward);
                    isReward = false;
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "rewardVideo onAdReward");
                    isReward = true;
                }
            }, HNAdType.REWARDVIDEO);
            rewardVideoAd.loadAd(AdConstant.REWARDVIDEO_ID);
        }

        if (rewardVideoAd2 == null) {
            rewardVideoAd2 = new HNAd(this, new IHNAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "rewardVideo2 onAdShow");
                }

                @Override
                public void onAdFailed(HNAdError error) {
                    Log.i(TAG, "rewardVideo2 onAdFailed: " + error.toString());
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "rewardVideo2 onAdReady");
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "rewardVideo2 onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "rewardVideo2 onAdDismissed");
                    if (rewardVideoAd2 != null) {
                        rewardVideoAd2.loadAd(AdConstant.REWARDVIDEO_ID2);
                    }
                    // This video is shown from the back key, so its dismissal continues into the
                    // exit flow whether or not the viewer earned a reward.
                    exitGame();
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "rewardVideo2 onAdReward");
                }
            }, HNAdType.REWARDVIDEO);
            rewardVideoAd2.loadAd(AdConstant.REWARDVIDEO_ID2);
        }

        if (fullVideoAd == null) {
            fullVideoAd = new HNAd(this, new IHNAdListener() {

                @Override
                public void onAdShow() {
                    Log.i(TAG, "fullVideo onAdShow");
                }

                @Override
                public void onAdFailed(HNAdError error) {
                    Log.i(TAG, "fullVideo onAdFailed: " + error.toString());
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "fullVideo onAdReady");
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "fullVideo onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "fullVideo onAdDismissed");
                    if (fullVideoAd != null) {
                        // Unlike the reward slots, dismissal here only reloads; nothing is
                        // reported back to the game.
                        fullVideoAd.loadAd(AdConstant.FULLVIDEO_ID);
                    }
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "rewardVideo onAdReward");
                }
            }, HNAdType.FULLVIDEO);
            fullVideoAd.loadAd(AdConstant.FULLVIDEO_ID);
        }

        if (feedAd == null) {
            feedAd = new HNAd(this, new IHNAdListener() {

                @Override
                public void onAdShow() {
                    Log.i(TAG, "feed onAdShow");
                }

                @Override
                public void onAdFailed(HNAdError error) {
                    Log.i(TAG, "feed onAdFailed: " + error.toString());
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "feed onAdReady");
                    // Uses the same deferred-visibility pattern as the banner: the flag set by
                    // setFeedShow decides whether the feed ad becomes visible once it is ready.
                    setFeedShow(mFeedIsShow);
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "feed onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "feed onAdDismissed");
                    // Clearing the flag means a later onAdReady leaves this feed hidden until
                    // setFeedShow(true) is called again.
                    mFeedIsShow = false;
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "feed onAdReward");
                }
            }, HNAdType.FEED);
        }

        if (feedAd2 == null) {
            feedAd2 = new HNAd(this, new IHNAdListener() {

                @Override
                public void onAdShow() {
                    Log.i(TAG, "feed2 onAdShow");
                }

                @Override
                public void onAdFailed(HNAdError error) {
                    Log.i(TAG, "feed2 onAdFailed: " + error.toString());
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "feed2 onAdReady");
                    setFeedShow2(mFeedIsShow2);
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "feed2 onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "feed2 onAdDismissed");
                    mFeedIsShow2 = false;
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "feed2 onAdReward");
                }
            }, HNAdType.FEED);
        }

        if (feedAd3 == null) {
            feedAd3 = new HNAd(this, new IHNAdListener() {

                @Override
                public void onAdShow() {
                    Log.i(TAG, "feed3 onAdShow");
                }

                @Override
                public void onAdFailed(HNAdError error) {
                    Log.i(TAG, "feed3 onAdFailed: " + error.toString());
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "feed3 onAdReady");
                    setFeedShow3(mFeedIsShow3);
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "feed3 onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "feed3 onAdDismissed");
                    mFeedIsShow3 = false;
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "feed3 onAdReward");
                }
            }, HNAdType.FEED);
        }
    }

    @Override
    public void onHandleInGame(String name, boolean isShow) {
        super.onHandleInGame(name, isShow);
        if ("Canvas<MainScene>".equals(name)) {
            if (isShow) {
                // Opening the main scene shows feed 2 and rolls AD_8 for interstitial 3; closing
                // it hides feed 2.
                setFeedShow2(true);
                if (randomSuccessRate(AD_8)) {
                    showInterstitialAd3();
                }
            } else {
                setFeedShow2(false);
            }
        } else if ("Canvas<GameScene>".equals(name)) {
            if (isShow) {
                // The banner and timer start 3 s after the game scene opens. removeCallbacks comes
                // first so reopening the scene restarts a single timer chain instead of stacking a
                // second one. Hiding the scene hides the banner but leaves the timer running; only
                // GameOver and onDestroy remove it.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setBannerShow(true);
                        handler.removeCallbacks(interstitial3Task);
                        handler.postDelayed(interstitial3Task, AD_7 * 1000L);
                    }
                }, 3000);
            } else {
                // Hiding affects only the banner. A start still pending from the 3 s post above is
                // not removed, and when it runs it shows the banner.
                setBannerShow(false);
            }
        } else if ("GameMatching".equals(name)) {
            if (isShow) {
                // Matching swaps the feeds: feed 1 appears and feed 2 is hidden. On close, feed 1
                // is hidden 2 s later through a separate Handler, which onDestroy does not clear.
                setFeedShow(true);
                setFeedShow2(false);
            } else {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setFeedShow(false);
                    }
                }, 2000);
            }

        } else if ("TryonHero<TryonHero>".equals(name)) {//英雄试玩
            // With AD_1 at its default of 10, opening the hero trial tries interstitial 2 about
            // one time in ten, and then only if AD_5 seconds have passed since the last accepted
            // interstitial 2 call.
            if (isShow && randomSuccessRate(AD_1)) {
                showInterstitialAd2();
            }
        } else if ("HeroReviveUI<HeroReviveUI>".equals(name)) {//游戏内视频复活
            if (isShow) {
                showInterstitialAd();
            }
        } else if ("NewActivityUI<NewActivityUI>".equals(name)) {//游戏内-新活动
            this.isShowDoings = isShow;
            if (isShow && randomSuccessRate(AD_4)) {
                showInterstitialAd2();
            }
        } else if ("NewHeroUI<NewHeroUI>".equals(name)) {//游戏内-新英雄活动
            if (isShow && randomSuccessRate(AD_3)) {
                showInterstitialAd2();
            }
        } else if ("VideoGoldUI<VideoGoldUI>".equals(name)) {//游戏内-视频金币
            if (isShow && randomSuccessRate(AD_2)) {
                showInterstitialAd2();
            }
        } else if ("BuffVideoUI<BuffVideoUI>".equals(name)) {//游戏内-buff弹框
            if (isShow && randomSuccessRate(AD_3)) {
                showInterstitialAd2();
            }
        } else if ("ShopUI<ShopUI>".equals(name)) {//游戏内-商店
            if (isShow && randomSuccessRate(AD_4)) {
                showInterstitialAd2();
            }
        } else if ("SettingUI<Settings>".equals(name)) {//游戏内-设置
            if (isShow) {
                showInterstitialAd();
            }
        } else if ("AchievementUI<AchievementUI>".equals(name)) {//游戏内-成就
            if (isShow && randomSuccessRate(AD_3)) {
                showInterstitialAd2();
            }
        } else if ("onSuspend".equals(name)) {
            if (isShow) {
                showInterstitialAd();
            }
        } else if ("GameOver<GameOver>".equals(name)) {//游戏结束
            if (isShow) {
                // Game over first stops the periodic interstitial 3 chain, then rolls AD_0: on
                // success the full video is tried, otherwise interstitial 1. With AD_0 at its
                // default of 10, about one game over in ten goes to the full video.
                handler.removeCallbacks(interstitial3Task);
                if (randomSuccessRate(AD_0))
                    showFullVideoAd();
                else
                    showInterstitialAd();
            }
        } else if ("GameOverExperienceUI<GameOverExperienceUI>".equals(name)) {//经验领取
            if (isShow && randomSuccessRate(AD_1)) {
                showInterstitialAd2();
            }
        } else if ("TurnTableUI<TurnTableUI>".equals(name)) {//游戏内-转盘
            // The if covers only opening while NewActivityUI is closed, which rolls AD_4. The else
            // runs both when the turntable closes and when it opens over an open NewActivityUI,
            // and rolls AD_1 in either case.
            if (isShow && !this.isShowDoings) {
                if (randomSuccessRate(AD_4)) {
                    showInterstitialAd2();
                }
            } else {
                if (randomSuccessRate(AD_1)) {
                    showInterstitialAd2();
                }
            }
        } else if ("BuffUI<BuffUI>".equals(name)) {//游戏内-buff
            if (isShow && randomSuccessRate(AD_2)) {
                showInterstitialAd2();
            }
        } else if ("BuffUpgradeUI<BuffUpgradeUI>".equals(name)) {//游戏内-buff升级
            if (isShow && randomSuccessRate(AD_2)) {
                showInterstitialAd2();
            }
        }
    }

    /**
     * Despite the load prefix, this calls showAd on feed 1; setFeedShow uses it to fetch the ad
     * when it is not ready yet.
     */
    public static void loadFeedAd() {
        Log.i(TAG, "加载feed广告---->");
        // Dereferences the static instance, so it needs onCreate to have run; a null ad object
        // makes it do nothing.
        if (mGameMainActivity.feedAd != null) {
            mGameMainActivity.feedAd.showAd(AdConstant.FEED_ID);
        }
    }

    public static void loadFeedAd2() {
        Log.i(TAG, "加载feed广告2---->");
        if (mGameMainActivity.feedAd2 != null) {
            mGameMainActivity.feedAd2.showAd(AdConstant.FEED_ID2);
        }
    }

    public static void loadFeedAd3() {
        Log.i(TAG, "加载feed广告3---->");
        if (mGameMainActivity.feedAd3 != null) {
            mGameMainActivity.feedAd3.showAd(AdConstant.FEED_ID3);
        }
    }

    /**
     * Records the requested state first so a later onAdReady can honor it. Showing a ready ad just
     * makes it visible. Showing one that is not ready calls loadFeedAd and leaves the visibility
     * to onAdReady. Hiding only toggles visibility, and with no ad object only the flag changes.
     */
    public static void setFeedShow(boolean isShow) {
        mGameMainActivity.mFeedIsShow = isShow;
        if (mGameMainActivity.feedAd != null) {
            Log.i(TAG, "设置feed广告Visibility：" + isShow);
            if (isShow) {
                if (mGameMainActivity.feedAd.isReady()) {
                    mGameMainActivity.feedAd.setVisibility(true);
                } else {
                    loadFeedAd();
                }
            } else {
                mGameMainActivity.feedAd.setVisibility(false);
            }
        }
    }

    public static void setFeedShow2(boolean isShow) {
        mGameMainActivity.mFeedIsShow2 = isShow;
        if (mGameMainActivity.feedAd2 != null) {
            Log.i(TAG, "设置feed广告2Visibility：" + isShow);
            if (isShow) {
                if (mGameMainActivity.feedAd2.isReady()) {
                    mGameMainActivity.feedAd2.setVisibility(true);
                } else {
                    loadFeedAd2();
                }
            } else {
                mGameMainActivity.feedAd2.setVisibility(false);
            }
        }
    }

    public static void setFeedShow3(boolean isShow) {
        mGameMainActivity.mFeedIsShow3 = isShow;
        if (mGameMainActivity.feedAd3 != null) {
            Log.i(TAG, "设置feed广告3Visibility：" + isShow);
            if (isShow) {
                if (mGameMainActivity.feedAd3.isReady()) {
                    mGameMainActivity.feedAd3.setVisibility(true);
                } else {
                    loadFeedAd3();
                }
            } else {
                mGameMainActivity.feedAd3.setVisibility(false);
            }
        }
    }

    /**
     * Requests a fresh full-screen video without showing it.
     */
    public static void loadFullVideoAd() {
        if (mGameMainActivity.fullVideoAd != null) {
            Log.i(TAG, "加载全屏视频广告---->");
            mGameMainActivity.fullVideoAd.loadAd(AdConstant.FULLVIDEO_ID);
        }
    }


    /**
     * Drops calls made within 3 s of the last accepted one. The timestamp is taken before the
     * readiness check, so a call that only triggers a reload still starts the 3 s window. Example:
     * a call accepted at 0 ms means a call at 2500 ms is ignored and one at 3001 ms goes through.
     */
    public static void showFullVideoAd() {
        //防重复点击
        long currentTime = System.currentTimeMillis();
        boolean isNeedShow = 0 == mFullVideoTime
                || ((currentTime - mFullVideoTime) > 3000);/*3秒间隔*/
        if (isNeedShow) {
            mFullVideoTime = currentTime;

            if (mGameMainActivity.fullVideoAd != null) {
                if (mGameMainActivity.fullVideoAd.isReady()) {
                    Log.i(TAG, "展示全屏视频广告...");
                    mGameMainActivity.fullVideoAd.showAd(AdConstant.FULLVIDEO_ID);
                } else {
                    Log.i(TAG, "full video ad is not ready");
                    mGameMainActivity.fullVideoAd.loadAd(AdConstant.FULLVIDEO_ID);
                }
            }
        }
    }

    public static void loadRewardVideoAd() {
        if (mGameMainActivity.rewardVideoAd != null) {
            Log.i(TAG, "加载激励视频广告---->");
            mGameMainActivity.rewardVideoAd.loadAd(AdConstant.REWARDVIDEO_ID);
        }
    }

    public static void loadRewardVideoAd2() {
        if (mGameMainActivity.rewardVideoAd2 != null) {
            Log.i(TAG, "加载激励视频2广告---->");
            mGameMainActivity.rewardVideoAd2.loadAd(AdConstant.REWARDVIDEO_ID2);
        }
    }

    /**
     * Returns true only when the video was actually shown. A debounced call returns false and does
     * nothing else. When the ad is not ready, it reloads, calls onRewarded(false) at once, posts a
     * toast on the main thread and returns false. A null ad object also returns false, with no
     * callback.
     */
    public static boolean showRewardVideoAd() {
        //防重复点击
        long currentTime = System.currentTimeMillis();
        boolean isNeedShow = 0 == mRewardVideoTime
                || ((currentTime - mRewardVideoTime) > 3000);/*3秒间隔*/
        if (isNeedShow) {
            mRewardVideoTime = currentTime;
            if (mGameMainActivity.rewardVideoAd != null) {
                if (mGameMainActivity.rewardVideoAd.isReady()) {
                    Log.i(TAG, "展示激励视频广告...");
                    mGameMainActivity.rewardVideoAd.showAd(AdConstant.REWARDVIDEO_ID);
                    return true;
                } else {
                    Log.i(TAG, "reward video ad is not ready");
                    mGameMainActivity.rewardVideoAd.loadAd(AdConstant.REWARDVIDEO_ID);
                    mGameMainActivity.onRewarded(false);

                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(mGameMainActivity, "暂无广告，请稍等。", Toast.LENGTH_SHORT).show();
                        }
                    });

                }
            }
        }
        return false;
    }

    /**
     * Uses the same debounce and return rule as showRewardVideoAd, but on a miss it only reloads,
     * with no onRewarded call and no toast. dispatchKeyEvent treats the false result as the cue to
     * exit directly.
     */
    public static boolean showRewardVideoAd2() {
        //防重复点击
        long currentTime = System.currentTimeMillis();
        boolean isNeedShow = 0 == mRewardVideoTime2
                || ((currentTime - mRewardVideoTime2) > 3000);/*3秒间隔*/
        if (isNeedShow) {
            mRewardVideoTime2 = currentTime;
            if (mGameMainActivity.rewardVideoAd2 != null) {
                if (mGameMainActivity.rewardVideoAd2.isReady()) {
                    Log.i(TAG, "展示激励视频2广告...");
                    mGameMainActivity.rewardVideoAd2.showAd(AdConstant.REWARDVIDEO_ID2);
                    return true;
                } else {
                    Log.i(TAG, "reward video ad2 is not ready");
                    mGameMainActivity.rewardVideoAd2.loadAd(AdConstant.REWARDVIDEO_ID2);
                }
            }
        }
        return false;
    }


    /**
     * Returns at once while any interstitial is showing. Otherwise it shows a ready ad, or starts
     * a load, in which case nothing appears for this call.
     */
    public static void showInterstitialAd() {
        if (mGameMainActivity.isShowInter) return;
        if (mGameMainActivity.interstitialAd != null) {
            if (mGameMainActivity.interstitialAd.isReady()) {
                Log.i(TAG, "展示插屏---->");
                mGameMainActivity.interstitialAd.showAd(AdConstant.INTERSTITIAL_ID);
            } else {
                Log.i(TAG, "加载插屏---->");
                mGameMainActivity.interstitialAd.loadAd(AdConstant.INTERSTITIAL_ID);
            }
        }
    }

    public static void showInterstitialAd2() {
        if (mGameMainActivity.isShowInter) return;
        // The gap is measured in milliseconds against AD_5 * 1000L. With AD_5 at 5, a call 4999 ms
        // after the last accepted one returns here, and one at 5000 ms continues.
        if ((System.currentTimeMillis() - mGameMainActivity.inter2ShowIntervalCurTimeMs) < (mGameMainActivity.AD_5 * 1000L))
            return;
        // The timestamp is updated before the readiness check, so a call that only starts a load
        // also uses up the interval.
        mGameMainActivity.inter2ShowIntervalCurTimeMs = System.currentTimeMillis();
        if (mGameMainActivity.interstitialAd2 != null) {
            if (mGameMainActivity.interstitialAd2.isReady()) {
                Log.i(TAG, "展示插屏2---->");
                mGameMainActivity.interstitialAd2.showAd(AdConstant.INTERSTITIAL_ID2);
            } else {
                Log.i(TAG, "加载插屏2---->");
                mGameMainActivity.interstitialAd2.loadAd(AdConstant.INTERSTITIAL_ID2);
            }
        }
    }

    public static void showInterstitialAd3() {
        if (mGameMainActivity.isShowInter) return;
        if (mGameMainActivity.interstitialAd3 != null) {
            if (mGameMainActivity.interstitialAd3.isReady()) {
                Log.i(TAG, "展示插屏3---->");
                mGameMainActivity.interstitialAd3.showAd(AdConstant.INTERSTITIAL_ID3);
            } else {
                Log.i(TAG, "加载插屏3---->");
                mGameMainActivity.interstitialAd3.loadAd(AdConstant.INTERSTITIAL_ID3);
            }
        }
    }

    public static void showInterstitialAd4() {
        if (mGameMainActivity.isShowInter) return;
        if (mGameMainActivity.interstitialAd4 != null) {
            if (mGameMainActivity.interstitialAd4.isReady()) {
                Log.i(TAG, "展示插屏4---->");
                mGameMainActivity.interstitialAd4.showAd(AdConstant.INTERSTITIAL_ID4);
            } else {
                Log.i(TAG, "加载插屏4---->");
                mGameMainActivity.interstitialAd4.loadAd(AdConstant.INTERSTITIAL_ID4);
            }
        }
    }

    /**
     * Calls showAd on the banner. setBannerShow uses it when the banner is not ready, and
     * onAdReady then applies the requested visibility.
     */
    public static void loadBanner() {
        if (mGameMainActivity.bannerAd != null) {
            Log.i(TAG, "展示banner---->");
            mGameMainActivity.bannerAd.showAd(AdConstant.BANNER_ID);
        }
    }

    /**
     * Follows the same pattern as setFeedShow: the flag is stored first for onAdReady, a ready
     * banner becomes visible, a banner that is not ready is fetched, and hiding only toggles
     * visibility.
     */
    public static void setBannerShow(boolean isShow) {
        mGameMainActivity.mBannerIsShow = isShow;
        if (mGameMainActivity.bannerAd != null) {
            Log.i(TAG, "设置banner广告Visibility：" + isShow);
            if (isShow) {
                if (mGameMainActivity.bannerAd.isReady()) {
                    mGameMainActivity.bannerAd.setVisibility(true);
                } else {
                    loadBanner();
                }
            } else {
                mGameMainActivity.bannerAd.setVisibility(false);
            }
        }
    }

    /**
     * Starts an SDK purchase with a freshly generated order id and a fixed pay code. Success and
     * failure are only logged, and cancel does nothing.
     */
    public static void pay() {

        PayInfo payInfo = new PayInfo();
        payInfo.setCpOrderId(getOrderIdByTime());
        payInfo.setPayCode("test1");

        /**
         * 计费结果接口
         */
        HNCUnionSDK.pay(mGameMainActivity, payInfo, new IHNEPayResultListener() {
            @Override
            public void onSuccess(PaymentResultInfo paymentResultInfo) {
                Log.i(TAG, "pay onSuccess " + paymentResultInfo.toString());
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onFailure(String errMsg) {
                Log.i(TAG, "pay onFailure errMsg=" + errMsg);
            }


        });
    }

    /**
     * Builds an order id from the current time to the millisecond plus a five-digit random suffix.
     * nextInt() % 100000 lies between -99999 and 99999; negatives are flipped and %05d pads, so
     * -34567 becomes 34567 and 42 becomes 00042. The 17-character timestamp plus these five digits
     * gives a 22-character id.
     */
    public static String getOrderIdByTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddhhmmssSSS");
        SecureRandom secureRandom = new SecureRandom();
        int i = secureRandom.nextInt() % 100000;
        if (i < 0) {
            i = -i;
        }
        return String.format("%s%05d", sdf.format(new Date()), i);
    }

    /**
     * Asks the SDK for purchases that have not been delivered yet; each result is only logged
     * here.
     */
    public static void checkMissingOrders() {
        HNCUnionSDK.checkMissingOrders(mGameMainActivity, new IMissingRewardResultListener() {
            @Override
            public void onSuccess(PaymentResultInfo paymentResultInfo) {
                Log.i(TAG, "checkMissingOrders onSuccess " + paymentResultInfo.toString());
            }

            @Override
            public void onFailure(String errMsg) {
                Log.i(TAG, "checkMissingOrders onFailure errMsg=" + errMsg);

            }
        });
    }

    /**
     * Started from onCreate. A null userInfo on success is tolerated, and only the success line is
     * logged.
     */
    public static void login() {
        HNCUnionSDK.login(mGameMainActivity, new IHNELoginResultListener() {

            @Override
            public void onSuccess(UserInfo userInfo) {
                Log.i(TAG, "login onSuccess ");
                if (userInfo != null) {
                    Log.i(TAG, userInfo.toString());

                    String sessionId = "";
                    if (!TextUtils.isEmpty(userInfo.getUserId())) {
                        sessionId = userInfo.getUserId();
                    }

                    String userId = "";
                    if (!TextUtils.isEmpty(userInfo.getUserId())) {
                        userId = userInfo.getUserName();
                    }
                }
            }

            @Override
            public void onFailure(String errMsg) {
                Log.i(TAG, "login onFailure errMsg=" + errMsg);
            }
        });
    }

    public static void jumpSpecialArea() {

        HNCUnionSDK.jumpSpecialArea(mGameMainActivity);

    }

    /**
     * Reports all eight role fields as empty strings.
     */
    public static void reportUserGameInfoData() {
        Map<String, String> map = new HashMap<>();
        map.put("roleId", "");
        map.put("roleName", "");
        map.put("roleLevel", "");
        map.put("areaId", "");
        map.put("areaName", "");
        map.put("chapter", "");
        map.put("combatValue", "");
        map.put("pointValue", "");
        HNCUnionSDK.reportUserGameInfoData(mGameMainActivity, map);
    }

    public static void onEvent(String eventName) {

        HNCUnionSDK.onEvent(mGameMainActivity, eventName);
    }

    /**
     * Attaches a fixed one-entry map to the event.
     */
    public static void onEventObject(String eventName) {
        Map<String, String> object = new HashMap<>();
        object.put("ss", "1");
        HNCUnionSDK.onEventObject(mGameMainActivity, eventName, object);
    }

    /**
     * Sends the event with an empty attribute map and the numeric value.
     */
    public static void onEventValue(String eventName, int value) {
        HashMap<String, String> object = new HashMap<>();
        HNCUnionSDK.onEventValue(mGameMainActivity, eventName, object, value);
    }

    /**
     * Reads each entry's pay code, validity and times. A null list is skipped, and failures are
     * only logged.
     */
    public static void querySubscriptionStatus() {
        HNCUnionSDK.querySubscriptionStatus(mGameMainActivity, new IHNQuerySubsResultListener() {
            @Override
            public void onSuccess(List<EPSubscriptionInfo> ePSubscriptionInfoList) {
                if (ePSubscriptionInfoList != null) {
                    for (int i = 0; i < ePSubscriptionInfoList.size(); i++) {
                        EPSubscriptionInfo ePSubscriptionInfo = ePSubscriptionInfoList.get(i);
                        String payCode = ePSubscriptionInfo.getPayCode();
                        boolean subsValid = ePSubscriptionInfo.isSubsValid();
                        long purchaseTime = ePSubscriptionInfo.getPurchaseTime();
                        long expirationDate = ePSubscriptionInfo.getExpirationDate();
                    }
                }
            }

            @Override
            public void onFailure(String errMsg) {
                Log.i(TAG, errMsg);
            }
        });
    }

    /**
     * Works like querySubscriptionStatus but reads no validity flag from each record.
     */
    public static void querySubscriptionRecords() {
        HNCUnionSDK.querySubscriptionRecords(mGameMainActivity, new IHNQuerySubsResultListener() {
            @Override
            public void onSuccess(List<EPSubscriptionInfo> ePSubscriptionInfoList) {
                if (ePSubscriptionInfoList != null) {
                    for (int i = 0; i < ePSubscriptionInfoList.size(); i++) {
                        EPSubscriptionInfo ePSubscriptionInfo = ePSubscriptionInfoList.get(i);
                        String payCode = ePSubscriptionInfo.getPayCode();
                        long purchaseTime = ePSubscriptionInfo.getPurchaseTime();
                        long expirationDate = ePSubscriptionInfo.getExpirationDate();
                    }
                }
            }

            @Override
            public void onFailure(String errMsg) {
                Log.i(TAG, errMsg);
            }
        });
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (!randomSuccessRate(AD_9) || !showRewardVideoAd2()) {
                exitGame();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * May start a full video if the AD_10 roll succeeds, then opens the SDK quit flow without
     * waiting for that video. Confirming the quit finishes the activity and ends the process;
     * cancelling leaves the game running.
     */
    private void exitGame() {
        if (randomSuccessRate(AD_10)) {
            showFullVideoAd();
        }
        Log.i(TAG, "调用退出接口---->");
        HNCUnionSDK.quit(GameMainActivity.this, new IHNQuitResultListener() {
            @Override
            public void onQuit() {
                finish();
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        HNCUnionSDK.onStart(this);
        if (bannerAd != null)
            bannerAd.onStart();
        if (interstitialAd != null)
            interstitialAd.onStart();
        if (interstitialAd2 != null)
            interstitialAd2.onStart();
        if (interstitialAd3 != null)
            interstitialAd3.onStart();
        if (interstitialAd4 != null)
            interstitialAd4.onStart();
        if (rewardVideoAd != null)
            rewardVideoAd.onStart();
        if (rewardVideoAd2 != null)
            rewardVideoAd2.onStart();
        if (fullVideoAd != null)
            fullVideoAd.onStart();
        if (feedAd != null)
            feedAd.onStart();
        if (feedAd2 != null)
            feedAd2.onStart();
        if (feedAd3 != null)
            feedAd3.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        HNCUnionSDK.onRestart(this);
        if (bannerAd != null)
            bannerAd.onRestart();
        if (interstitialAd != null)
            interstitialAd.onRestart();
        if (interstitialAd2 != null)
            interstitialAd2.onRestart();
        if (interstitialAd3 != null)
            interstitialAd3.onRestart();
        if (interstitialAd4 != null)
            interstitialAd4.onRestart();
        if (rewardVideoAd != null)
            rewardVideoAd.onRestart();
        if (rewardVideoAd2 != null)
            rewardVideoAd2.onRestart();
        if (fullVideoAd != null)
            fullVideoAd.onRestart();
        if (feedAd != null)
            feedAd.onRestart();
        if (feedAd2 != null)
            feedAd2.onRestart();
        if (feedAd3 != null)
            feedAd3.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        HNCUnionSDK.onResume(this);
        if (bannerAd != null)
            bannerAd.onResume();
        if (interstitialAd != null)
            interstitialAd.onResume();
        if (interstitialAd2 != null)
            interstitialAd2.onResume();
        if (interstitialAd3 != null)
            interstitialAd3.onResume();
        if (interstitialAd4 != null)
            interstitialAd4.onResume();
        if (rewardVideoAd != null)
            rewardVideoAd.onResume();
        if (rewardVideoAd2 != null)
            rewardVideoAd2.onResume();
        if (fullVideoAd != null)
            fullVideoAd.onResume();
        if (feedAd != null)
            feedAd.onResume();
        if (feedAd2 != null)
            feedAd2.onResume();
        if (feedAd3 != null)
            feedAd3.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        HNCUnionSDK.onPause(this);
        if (bannerAd != null)
            bannerAd.onPause();
        if (interstitialAd != null)
            interstitialAd.onPause();
        if (interstitialAd2 != null)
            interstitialAd2.onPause();
        if (interstitialAd3 != null)
            interstitialAd3.onPause();
        if (interstitialAd4 != null)
            interstitialAd4.onPause();
        if (rewardVideoAd != null)
            rewardVideoAd.onPause();
        if (rewardVideoAd2 != null)
            rewardVideoAd2.onPause();
        if (fullVideoAd != null)
            fullVideoAd.onPause();
        if (feedAd != null)
            feedAd.onPause();
        if (feedAd2 != null)
            feedAd2.onPause();
        if (feedAd3 != null)
            feedAd3.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        HNCUnionSDK.onStop(this);
        if (bannerAd != null)
            bannerAd.onStop();
        if (interstitialAd != null)
            interstitialAd.onStop();
        if (interstitialAd2 != null)
            interstitialAd2.onStop();
        if (interstitialAd3 != null)
            interstitialAd3.onStop();
        if (interstitialAd4 != null)
            interstitialAd4.onStop();
        if (rewardVideoAd != null)
            rewardVideoAd.onStop();
        if (rewardVideoAd2 != null)
            rewardVideoAd2.onStop();
        if (fullVideoAd != null)
            fullVideoAd.onStop();
        if (feedAd != null)
            feedAd.onStop();
        if (feedAd2 != null)
            feedAd2.onStop();
        if (feedAd3 != null)
            feedAd3.onStop();
    }

    @Override
    protected void onDestroy() {
        // The SDK and every ad are torn down before super.onDestroy runs.
        HNCUnionSDK.onDestroy(this);
        if (bannerAd != null)
            bannerAd.onDestroy();
        if (interstitialAd != null)
            interstitialAd.onDestroy();
        if (interstitialAd2 != null)
            interstitialAd2.onDestroy();
        if (interstitialAd3 != null)
            interstitialAd3.onDestroy();
        if (interstitialAd4 != null)
            interstitialAd4.onDestroy();
        if (rewardVideoAd != null)
            rewardVideoAd.onDestroy();
        if (rewardVideoAd2 != null)
            rewardVideoAd2.onDestroy();
        if (fullVideoAd != null)
            fullVideoAd.onDestroy();
        if (feedAd != null)
            feedAd.onDestroy();
        if (feedAd2 != null)
            feedAd2.onDestroy();
        if (feedAd3 != null)
            feedAd3.onDestroy();
        // The periodic interstitial 3 timer, and its start when still pending, end with the activity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        HNCUnionSDK.onNewIntent(this, intent);
        if (bannerAd != null)
            bannerAd.onNewIntent(intent);
        if (interstitialAd != null)
            interstitialAd.onNewIntent(intent);
        if (interstitialAd2 != null)
            interstitialAd2.onNewIntent(intent);
        if (interstitialAd3 != null)
            interstitialAd3.onNewIntent(intent);
        if (interstitialAd4 != null)
            interstitialAd4.onNewIntent(intent);
        if (rewardVideoAd != null)
            rewardVideoAd.onNewIntent(intent);
        if (rewardVideoAd2 != null)
            rewardVideoAd2.onNewIntent(intent);
        if (fullVideoAd != null)
            fullVideoAd.onNewIntent(intent);
        if (feedAd != null)
            feedAd.onNewIntent(intent);
        if (feedAd2 != null)
            feedAd2.onNewIntent(intent);
        if (feedAd3 != null)
            feedAd3.onNewIntent(intent);
    }


    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        if (bannerAd != null)
            bannerAd.onSaveInstanceState(bundle);
        if (interstitialAd != null)
            interstitialAd.onSaveInstanceState(bundle);
        if (interstitialAd2 != null)
            interstitialAd2.onSaveInstanceState(bundle);
        if (interstitialAd3 != null)
            interstitialAd3.onSaveInstanceState(bundle);
        if (interstitialAd4 != null)
            interstitialAd4.onSaveInstanceState(bundle);
        if (rewardVideoAd != null)
            rewardVideoAd.onSaveInstanceState(bundle);
        if (rewardVideoAd2 != null)
            rewardVideoAd2.onSaveInstanceState(bundle);
        if (fullVideoAd != null)
            fullVideoAd.onSaveInstanceState(bundle);
        if (feedAd != null)
            feedAd.onSaveInstanceState(bundle);
        if (feedAd2 != null)
            feedAd2.onSaveInstanceState(bundle);
        if (feedAd3 != null)
            feedAd3.onSaveInstanceState(bundle);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        HNCUnionSDK.onConfigurationChanged(this, newConfig);
        if (bannerAd != null)
            bannerAd.onConfigurationChanged(newConfig);
        if (interstitialAd != null)
            interstitialAd.onConfigurationChanged(newConfig);
        if (interstitialAd2 != null)
            interstitialAd2.onConfigurationChanged(newConfig);
        if (interstitialAd3 != null)
            interstitialAd3.onConfigurationChanged(newConfig);
        if (interstitialAd4 != null)
            interstitialAd4.onConfigurationChanged(newConfig);
        if (rewardVideoAd != null)
            rewardVideoAd.onConfigurationChanged(newConfig);
        if (rewardVideoAd2 != null)
            rewardVideoAd2.onConfigurationChanged(newConfig);
        if (fullVideoAd != null)
            fullVideoAd.onConfigurationChanged(newConfig);
        if (feedAd != null)
            feedAd.onConfigurationChanged(newConfig);
        if (feedAd2 != null)
            feedAd2.onConfigurationChanged(newConfig);
        if (feedAd3 != null)
            feedAd3.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        HNCUnionSDK.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        HNCUnionSDK.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * Reads an application meta-data entry as a string. It returns an empty string when context is
     * null, name is empty, or the lookup throws, including when the app has no meta-data bundle.
     * It returns defaultVal when the key is missing or holds an empty string. Otherwise it returns
     * String.valueOf the stored value, so an integer entry 5 comes back as "5".
     */
    public static String getMetaDataFromApplication(
            Context context,
            String name,
            String defaultVal
    ) {
        String val = "";
        if (context != null
                && !TextUtils.isEmpty(name)) {
            try {
                ApplicationInfo ai = context
                        .getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (ai != null) {
                    Object obj = ai.metaData.get(name);
                    if (null == obj
                            || ((obj instanceof String) && ((String) obj).isEmpty())) {
                        val = defaultVal;
                    } else {
                        val = String.valueOf(obj);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return val;
    }


    /**
     * Main-thread Handler that carries the GameScene start post and interstitial3Task, so
     * onDestroy can clear both with one call.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    // 按AD_7秒周期性地按概率展示插屏3
    private Runnable interstitial3Task = new Runnable() {
        @Override
        public void run() {
            // Each tick rolls AD_6. With the defaults of 10 percent and 60 s, interstitial 3 is
            // tried about once every ten minutes of play on average, and only when no interstitial
            // is already up.
            if (randomSuccessRate(AD_6))
                showInterstitialAd3();
            // The task reposts itself, so one chain keeps running until removeCallbacks. Both
            // the GameScene and GameOver paths rely on this.
            handler.postDelayed(this, AD_7 * 1000L);
        }
    };

}

/*
 * Stand-in for the publisher's ad SDK: one ad slot of a type. It reaches no ad server. Interstitials
 * and videos are placeholders in a dialog with a close button, a feed is a placeholder over the
 * activity's content, and a banner is handed to the platform adapter com.hn.union.miad.Banner, loaded
 * by class name as the SDK loads it. Callbacks are posted to the main looper.
 */
package com.hn.union.ad.sdk.api;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hn.union.ad.sdk.platform.HNAdError;
import com.hn.union.ad.sdk.platform.IHNAdListener;
import com.hn.union.ad.sdk.platform.banner.BaseBanner;

import org.json.JSONObject;

public class HNAd {
    /** The publisher's server-side banner setting (bannerRefreshTime, native keys); empty by default. */
    public static JSONObject config = new JSONObject();
    private static final String BANNER_ADAPTER = "com.hn.union.miad.Banner";

    private final Activity activity;
    private final IHNAdListener listener;
    private final HNAdType type;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean ready;
    private BaseBanner banner;
    private FrameLayout bannerContainer;
    private View feedView;

    public HNAd(Activity activity, IHNAdListener listener, HNAdType type) {
        this.activity = activity;
        this.listener = listener;
        this.type = type;
    }

    public boolean isReady() {
        return ready;
    }

    public void loadAd(String id) {
        if (TextUtils.isEmpty(id)) {
            fail("ad id is empty");
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                listener.onAdReady();
            }
        });
    }

    public void showAd(String id) {
        if (TextUtils.isEmpty(id)) {
            fail("ad id is empty");
        } else if (type == HNAdType.FEED) {
            loadAd(id);
        } else if (type == HNAdType.BANNER) {
            showBanner(id);
        } else if (!ready) {
            fail(type + " ad is not ready");
        } else {
            ready = false;
            showDialog();
        }
    }

    public void setVisibility(boolean visible) {
        if (banner != null) {
            banner.setVisibility(visible);
        } else if (type == HNAdType.FEED) {
            if (feedView == null) {
                feedView = placeholder(activity, "AD feed", Color.rgb(0x1B, 0x5E, 0x20), null, null);
                ViewGroup content = activity.findViewById(android.R.id.content);
                content.addView(feedView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
            }
            feedView.setVisibility(visible ? View.VISIBLE : View.GONE);
            if (visible) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdShow();
                    }
                });
            }
        }
    }

    private void showBanner(String id) {
        try {
            if (banner == null) {
                banner = (BaseBanner) Class.forName(BANNER_ADAPTER).getDeclaredConstructor().newInstance();
            }
        } catch (ReflectiveOperationException e) {
            fail("banner adapter not found: " + e);
            return;
        }
        if (bannerContainer == null) {
            bannerContainer = new FrameLayout(activity);
            ViewGroup content = activity.findViewById(android.R.id.content);
            content.addView(bannerContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        banner.show(activity, bannerContainer, id, config, new IHNAdListener() {
            @Override
            public void onAdShow() {
                listener.onAdShow();
            }

            @Override
            public void onAdFailed(HNAdError error) {
                listener.onAdFailed(error);
            }

            @Override
            public void onAdReady() {
                ready = true;
                listener.onAdReady();
            }

            @Override
            public void onAdClick() {
                listener.onAdClick();
            }

            @Override
            public void onAdDismissed() {
                listener.onAdDismissed();
            }

            @Override
            public void onAdReward() {
                listener.onAdReward();
            }
        });
    }

    /** A placeholder interstitial or video; a rewarded video plays to its end at once. */
    private void showDialog() {
        final Dialog dialog = new Dialog(activity);
        int color = type == HNAdType.INTERSTITIAL ? Color.rgb(0x0D, 0x47, 0xA1)
                : type == HNAdType.FULLVIDEO ? Color.rgb(0x6A, 0x1B, 0x9A) : Color.rgb(0xE6, 0x51, 0x00);
        dialog.setContentView(placeholder(activity, "AD " + type, color, "Close", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }));
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                listener.onAdDismissed();
            }
        });
        dialog.show();
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow();
                if (type == HNAdType.REWARDVIDEO) {
                    listener.onAdReward();
                }
            }
        });
    }

    private void fail(final String message) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdFailed(new HNAdError(message));
            }
        });
    }

    /** A solid placeholder with a word, and a button with a word when action is given. */
    static View placeholder(Context context, String word, int color, String action, View.OnClickListener onAction) {
        LinearLayout box = new LinearLayout(context);
        box.setGravity(Gravity.CENTER);
        box.setBackgroundColor(color);
        TextView text = new TextView(context);
        text.setText(word);
        text.setTextColor(Color.WHITE);
        box.addView(text);
        if (action != null) {
            Button button = new Button(context);
            button.setText(action);
            button.setOnClickListener(onAction);
            box.addView(button);
        }
        return box;
    }

    public void onStart() {
        if (banner != null) banner.onStart(activity);
    }

    public void onRestart() {
        if (banner != null) banner.onRestart(activity);
    }

    public void onResume() {
        if (banner != null) banner.onResume(activity);
    }

    public void onPause() {
        if (banner != null) banner.onPause(activity);
    }

    public void onStop() {
        if (banner != null) banner.onStop(activity);
    }

    public void onDestroy() {
        if (banner != null) banner.onDestroy(activity);
    }

    public void onNewIntent(Intent intent) {
        if (banner != null) banner.onNewIntent(activity, intent);
    }

    public void onSaveInstanceState(Bundle outState) {
        if (banner != null) banner.onSaveInstanceState(activity, outState);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (banner != null) banner.onConfigurationChanged(activity, newConfig);
    }
}

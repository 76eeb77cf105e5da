/*
 * Stand-in for the publisher's ad SDK: the base of a platform's banner adapter, which HNAd loads by
 * class name.
 */
package com.hn.union.ad.sdk.platform.banner;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.hn.union.ad.sdk.platform.IHNAdListener;

import org.json.JSONObject;

public abstract class BaseBanner {

    public abstract void show(Activity activity, ViewGroup viewGroup, String adId, JSONObject config, IHNAdListener listener);

    public abstract void load(Activity activity, ViewGroup viewGroup, String adId, JSONObject config, IHNAdListener listener);

    public abstract void setVisibility(boolean visible);

    public abstract void onResume(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void onStart(Activity activity);

    public abstract void onStop(Activity activity);

    public abstract void onDestroy(Activity activity);

    public abstract void onRestart(Activity activity);

    public abstract void onNewIntent(Activity activity, Intent intent);

    public abstract void onSaveInstanceState(Activity activity, Bundle outState);

    public abstract void onConfigurationChanged(Activity activity, Configuration newConfig);

    /** The banner in its container: full width, its own height, at the bottom centre. */
    protected ViewGroup.LayoutParams genLayoutParams(ViewGroup container, JSONObject config) {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }
}

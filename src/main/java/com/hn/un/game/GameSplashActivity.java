/*
 * Shows the splash layout, then asks the ad SDK's splash manager for a splash ad. onCreate shows
 * an extra text view when the package name ends with one of three suffixes. It then registers a
 * listener that only logs each ad event and gives the manager the class name of GameMainActivity.
 * Finally it posts showSplash to the main thread three seconds later, and showSplash requests the
 * ad for AdConstant.SPLASH_ID. getImageFromAssetsFile decodes a bitmap from the app's assets.
 */
package com.hn.un.game;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.hn.union.ad.sdk.api.HNSplashActivity;
import com.hn.union.ad.sdk.api.HNSplashMgr;
import com.hn.union.ad.sdk.platform.HNAdError;
import com.hn.union.ad.sdk.platform.IHNAdListener;

import java.io.IOException;
import java.io.InputStream;

/**
 * 描述    开屏广告demo
 */
public class GameSplashActivity extends HNSplashActivity {

    private static final String TAG = GameSplashActivity.class.getSimpleName();
    /**
     * Package-name suffixes checked in onCreate; a package name ending in huawei, for example,
     * makes zzqr_tv visible.
     */
    private String OPPO_SUB = "nearme.gamecenter";
    private String HUAWEI_SUB = "huawei";
    private String MMY_SUB = "mmy";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cc_health_logo);
        String packageName = getPackageName();
        if (packageName != null && (packageName.endsWith(OPPO_SUB) || packageName.endsWith(HUAWEI_SUB) || packageName.endsWith(MMY_SUB))) {
            findViewById(R.id.zzqr_tv).setVisibility(View.VISIBLE);
        }

        // Each callback only writes a log line; none of them starts another activity here.
        HNSplashMgr.getInstance().createSplash(new IHNAdListener() {
            @Override
            public void onAdShow() {
                Log.i(TAG, "splash onAdShow");
            }

            @Override
            public void onAdFailed(HNAdError error) {
                Log.i(TAG, "splash onAdFailed: " + error.toString());
            }

            @Override
            public void onAdReady() {
                Log.i(TAG, "splash onAdReady");
            }

            @Override
            public void onAdClick() {
                Log.i(TAG, "splash onAdClick");
            }

            @Override
            public void onAdDismissed() {
                Log.i(TAG, "splash onAdDismissed");
            }

            @Override
            public void onAdReward() {
                Log.i(TAG, "splash onAdReward");
            }
        });
        HNSplashMgr.getInstance().setSplashEntryClsNm(GameMainActivity.class.getName());
        // The ad request waits 3000 ms on the main looper, so the layout set above is on screen
        // for that long before showSplash runs.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                showSplash();
            }
        }, 3000);

    }

    private void showSplash() {
        HNSplashMgr.getInstance().showSplash(AdConstant.SPLASH_ID);
    }

    /**
     * Returns null when the asset can't be opened, because the IOException is only printed.
     */
    private Bitmap getImageFromAssetsFile(String fileName) {
        Bitmap image = null;
        AssetManager am = getResources().getAssets();
        try {
            InputStream is = am.open(fileName);
            image = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return image;

    }
}

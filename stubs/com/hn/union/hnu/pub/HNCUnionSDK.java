/*
 * Stand-in for the publisher's game SDK: remote custom data, sign-in, billing, events and exit. It
 * reaches no server. Sign-in is a guest sign-in, billing answers unpaid, events and lifecycle calls
 * are logged, and answers are posted to the main looper.
 */
package com.hn.union.hnu.pub;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.hn.union.ad.sdk.platform.IHNCustomListener;
import com.hn.union.hnu.spg.intface.IHNELoginResultListener;
import com.hn.union.hnu.spg.intface.IHNEPayResultListener;
import com.hn.union.hnu.spg.intface.IHNQuerySubsResultListener;
import com.hn.union.hnu.spg.intface.IHNQuitResultListener;
import com.hn.union.hnu.spg.intface.IMissingRewardResultListener;
import com.hn.union.hnu.spg.model.EPSubscriptionInfo;
import com.hn.union.hnu.spg.model.PayInfo;
import com.hn.union.hnu.spg.model.UserInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.UUID;

public class HNCUnionSDK {
    private static final String TAG = "HNCUnionSDK";
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static final String GUEST_ID = UUID.randomUUID().toString().substring(0, 8);

    /** The publisher's custom data for this app (JSON with "customEvents"); a test or a run sets it. */
    public static String customData;

    private static void log(String msg) {
        Log.i(TAG, msg);
    }

    public static void onMainActivityCreate(Activity activity) {
        log("onMainActivityCreate " + activity.getClass().getSimpleName());
    }

    public static void requestCustomData(Activity activity, final IHNCustomListener listener) {
        final String data = customData;
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                if (data == null) {
                    listener.onFail("no custom data for this app");
                } else {
                    listener.onSuccess(data);
                }
            }
        });
    }

    public static void login(Activity activity, final IHNELoginResultListener listener) {
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(new UserInfo(GUEST_ID, "Guest-" + GUEST_ID));
            }
        });
    }

    public static void pay(Activity activity, final PayInfo payInfo, final IHNEPayResultListener listener) {
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                listener.onFailure("unpaid: payCode=" + payInfo.getPayCode() + ", cpOrderId=" + payInfo.getCpOrderId());
            }
        });
    }

    public static void checkMissingOrders(Activity activity, final IMissingRewardResultListener listener) {
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                listener.onFailure("no missing order");
            }
        });
    }

    public static void querySubscriptionStatus(Activity activity, IHNQuerySubsResultListener listener) {
        answerNoSubscription("querySubscriptionStatus", listener);
    }

    public static void querySubscriptionRecords(Activity activity, IHNQuerySubsResultListener listener) {
        answerNoSubscription("querySubscriptionRecords", listener);
    }

    private static void answerNoSubscription(String query, final IHNQuerySubsResultListener listener) {
        log(query + ": no subscription while unpaid");
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(new ArrayList<EPSubscriptionInfo>());
            }
        });
    }

    public static void quit(Activity activity, final IHNQuitResultListener listener) {
        new AlertDialog.Builder(activity)
                .setMessage("Quit the game?")
                .setCancelable(false)
                .setPositiveButton("Quit", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onQuit();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onCancel();
                    }
                })
                .show();
    }

    public static void jumpSpecialArea(Activity activity) {
        log("jumpSpecialArea");
    }

    public static void reportUserGameInfoData(Activity activity, Map<String, String> data) {
        log("reportUserGameInfoData " + data);
    }

    public static void onEvent(Activity activity, String eventName) {
        log("onEvent " + eventName);
    }

    public static void onEventObject(Activity activity, String eventName, Map<String, String> object) {
        log("onEventObject " + eventName + " " + object);
    }

    public static void onEventValue(Activity activity, String eventName, Map<String, String> object, int value) {
        log("onEventValue " + eventName + " " + object + " " + value);
    }

    public static void onStart(Activity activity) {
        log("onStart");
    }

    public static void onRestart(Activity activity) {
        log("onRestart");
    }

    public static void onResume(Activity activity) {
        log("onResume");
    }

    public static void onPause(Activity activity) {
        log("onPause");
    }

    public static void onStop(Activity activity) {
        log("onStop");
    }

    public static void onDestroy(Activity activity) {
        log("onDestroy");
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        log("onNewIntent " + intent);
    }

    public static void onConfigurationChanged(Activity activity, Configuration newConfig) {
        log("onConfigurationChanged " + newConfig);
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        log("onActivityResult " + requestCode + " " + resultCode + " " + data);
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        log("onRequestPermissionsResult " + requestCode + " " + Arrays.toString(permissions) + " " + Arrays.toString(grantResults));
    }
}

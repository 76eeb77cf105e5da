/*
 * Shared set-up for the screen tests. It resets static state before each test and starts
 * GameMainActivity with custom event settings. It also offers helpers that call the page bridge,
 * advance the main looper, and inspect log lines and views. Every helper that acts idles the
 * looper afterwards, so posted work has run before a test asserts.
 */
package com.hn.un.game;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hn.union.ad.sdk.api.HNAd;
import com.hn.union.hnu.pub.HNCUnionSDK;
import com.hn.union.miad.BannerNative;
import com.hn.union.miad.BannerNativeTemplet;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;

/** Starts the main screen as the app does and reaches it through the page's bridge. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    ActivityController<GameMainActivity> controller;
    GameMainActivity activity;

    @Before
    public void resetStatics() throws Exception {
        HNCUnionSDK.customData = null;
        HNAd.config = new JSONObject();
        BannerNativeTemplet.enabled = false;
        BannerNative.enabled = false;
        // Private static time fields of GameMainActivity, zeroed by reflection; the target is null
        // because they are static.
        for (String name : new String[]{"mRewardVideoTime", "mRewardVideoTime2", "mFullVideoTime"}) {
            Field field = GameMainActivity.class.getDeclaredField(name);
            field.setAccessible(true);
            field.setLong(null, 0);
        }
    }

    /** Starts the main screen; every chance is 0 unless given as id, value pairs, which come later and win. */
    void start(String... tuning) throws Exception {
        JSONArray events = new JSONArray();
        // All of these start switched off. AD_5 and AD_7 get an entry only when they are tuned.
        for (String id : new String[]{"AD_0", "AD_1", "AD_2", "AD_3", "AD_4", "AD_6", "AD_8", "AD_9", "AD_10"}) {
            events.put(new JSONObject().put("eventId", id).put("eventSwitch", false));
        }
        // Pairs are read two at a time, and an odd count makes tuning[i + 1] throw. The pairs come
        // after the defaults, so start("AD_1", "100") yields AD_1 off and then AD_1 on with value
        // 100.
        for (int i = 0; i < tuning.length; i += 2) {
            events.put(new JSONObject().put("eventId", tuning[i]).put("eventSwitch", true).put("eventValue", tuning[i + 1]));
        }
        // Must be set before setup, so the activity finds it while it is created.
        HNCUnionSDK.customData = new JSONObject().put("customEvents", events).toString();
        controller = Robolectric.buildActivity(GameMainActivity.class).setup();
        activity = controller.get();
        idle();
    }

    GameWebActivity.GameBridge bridge() {
        return (GameWebActivity.GameBridge) shadowOf(activity.mWebView).getJavascriptInterface("GameBridge");
    }

    String call(String method, Object... args) throws Exception {
        // Arguments are turned into a JSON array, as the page sends them, and callStaticMethod
        // fills them in that order.
        String result = bridge().callStaticMethod(method, new JSONArray(Arrays.asList(args)).toString());
        idle();
        return result;
    }

    void scene(String name, boolean isShow) {
        bridge().onHandleInGame(name, isShow);
        idle();
    }

    static void idle() {
        // Runs every task due now without moving the clock.
        shadowOf(getMainLooper()).idle();
    }

    static void idleFor(int seconds) {
        // Moves the fake clock forward and runs delayed tasks as they come due.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    static int logged(String text) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // A substring match, so a count includes every earlier step of the same test.
            if (item.msg.contains(text)) {
                count++;
            }
        }
        return count;
    }

    /** Closes the ads on screen in their dialogs. */
    static void closeAd() {
        // Dismisses every dialog still showing, ads included.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        idle();
    }

    /** The shown view with this text under root, or null. */
    static View shown(View root, String text) {
        // A hidden view hides its whole subtree, so searching under a GONE container returns null.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // An exact text match, so "AD" does not match "AD n1".
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = shown(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

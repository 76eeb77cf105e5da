/*
 * Robolectric tests of GameMainActivity, run against the SDK stubs. Each test starts the activity,
 * then checks what it loaded, logged, read from custom data and metadata, and passed to the SDK on
 * each lifecycle call. Most checks compare counts from logged(...), because the stubs report calls
 * by logging them. The stubs post their answers to the main looper, so those answers arrive only
 * after the looper is idled; tests that build the activity themselves therefore call idle() before
 * asserting.
 */
package com.hn.un.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.hn.union.hnu.pub.HNCUnionSDK;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;

public class MainScreenTest extends GameTestBase {

    @Test
    public void startLoadsGamePageRegistersBridgeTellsSdkAndLoadsAds() throws Exception {
        start();
        // The WebView must have been pointed at GAME_URL; the shadow records the last URL passed
        // to it.
        assertEquals(GameWebActivity.GAME_URL, shadowOf(activity.mWebView).getLastLoadedUrl());
        assertNotNull(bridge());
        assertEquals(1, logged("onMainActivityCreate GameMainActivity"));
        // Every slot but interstitial4 must report ready exactly once. In the HNAd stub a load
        // fails only when its id is empty, so the single interstitial4 failure expected below
        // means that slot is loaded with an empty id.
        for (String ad : new String[]{"interstitial", "interstitial2", "interstitial3", "rewardVideo", "rewardVideo2", "fullVideo"}) {
            assertEquals(ad, 1, logged(ad + " onAdReady"));
        }
        assertEquals(1, logged("interstitial4 onAdFailed"));
        assertEquals(1, logged("login onSuccess"));
    }

    /**
     * Reads the private int field of GameMainActivity named after an event id, so each AD_n of the
     * custom data is checked through the same-named field.
     */
    private int tuning(String name) throws Exception {
        Field field = GameMainActivity.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.getInt(activity);
    }

    @Test
    public void customEventsSetTheTuning() throws Exception {
        // Must be set before the activity is built: the stub's requestCustomData reads customData
        // at call time and posts it to the listener.
        HNCUnionSDK.customData = "{\"customEvents\":["
                + "{\"eventId\":\"AD_0\",\"eventSwitch\":false,\"eventValue\":\"50\"},"
                + "{\"eventId\":\"AD_1\",\"eventSwitch\":true,\"eventValue\":\"30\"},"
                + "{\"eventId\":\"AD_2\",\"eventSwitch\":true,\"eventValue\":\"40\"},"
                + "{\"eventId\":\"AD_2\",\"eventSwitch\":true},"
                + "{\"eventId\":\"AD_3\",\"eventSwitch\":true,\"eventValue\":\"60\"},"
                + "{\"eventId\":\"AD_3\",\"eventSwitch\":true,\"eventValue\":\"many\"},"
                + "{\"eventId\":\"AD_5\",\"eventSwitch\":true,\"eventValue\":\"7\"},"
                + "{\"eventId\":\"AD_5\",\"eventSwitch\":false,\"eventValue\":\"1\"},"
                + "{\"eventId\":\"AD_7\",\"eventValue\":\"1\"},"
                + "{\"eventId\":\"AD_8\"},"
                + "{\"eventId\":\"AD_99\",\"eventSwitch\":true,\"eventValue\":\"1\"},"
                + "\"bad\","
                + "{\"eventId\":\"AD_9\",\"eventSwitch\":true,\"eventValue\":\"90\"}]}";
        activity = Robolectric.buildActivity(GameMainActivity.class).setup().get();
        // Runs the posted custom data answer; without it the fields would still hold their values
        // from before the answer.
        idle();
        // A switched-off entry gives 0 even with a value (AD_0's 50). A later entry with no value
        // leaves AD_2 at 10, not the earlier 40. A non-number keeps AD_3 at 60, and a later
        // switched-off entry leaves AD_5 at 7. AD_7, with no switch, is expected at 60, and AD_8,
        // with neither switch nor value, at 0. AD_9, listed after the bare "bad" string, keeps 5
        // rather than 90.
        assertEquals(0, tuning("AD_0"));
        assertEquals(30, tuning("AD_1"));
        assertEquals(10, tuning("AD_2"));
        assertEquals(60, tuning("AD_3"));
        assertEquals(7, tuning("AD_5"));
        assertEquals(60, tuning("AD_7"));
        assertEquals(0, tuning("AD_8"));
        assertEquals(5, tuning("AD_9"));
    }

    @Test
    public void withoutCustomDataTheDefaultsStay() throws Exception {
        activity = Robolectric.buildActivity(GameMainActivity.class).setup().get();
        idle();
        // With customData left null the stub answers onFail with this message, and AD_0 is
        // expected to keep its default of 10.
        assertEquals(1, logged("no custom data for this app"));
        assertEquals(10, tuning("AD_0"));
    }

    @Test
    public void randomSuccessRateIsCertainAtHundredAndNeverOutsideOneToHundred() {
        // The result is random, so each bound is tried 200 times: 100 must always pass, while 0
        // and 101 must always fail.
        for (int i = 0; i < 200; i++) {
            assertTrue(GameMainActivity.randomSuccessRate(100));
            assertFalse(GameMainActivity.randomSuccessRate(0));
            assertFalse(GameMainActivity.randomSuccessRate(101));
        }
    }

    @Test
    public void loginSignsInThroughTheSdk() throws Exception {
        start();
        call("login");
        // start() already signed in once, so after the explicit call the count is 2, and a
        // UserInfo text is expected once per sign-in.
        assertEquals(2, logged("login onSuccess"));
        assertEquals(2, logged("UserInfo{userId="));
    }

    @Test
    public void lifecycleReachesTheSdk() throws Exception {
        start();
        // Each controller step drives the matching lifecycle method of the activity, which the
        // test expects to forward to HNCUnionSDK; the stub logs one line per call.
        controller.pause().stop().restart().start().resume();
        controller.newIntent(new Intent("next"));
        controller.saveInstanceState(new Bundle());
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(landscape);
        // These two are called directly. The stub logs their arguments, e.g. "onActivityResult 1 2
        // null" and, through Arrays.toString, "onRequestPermissionsResult 3 [p] [0]", which the
        // prefixes below match.
        activity.onActivityResult(1, 2, null);
        activity.onRequestPermissionsResult(3, new String[]{"p"}, new int[]{0});
        controller.pause().stop().destroy();
        for (String call : new String[]{"onStart", "onResume", "onPause", "onStop", "onRestart", "onNewIntent", "onConfigurationChanged",
                "onActivityResult 1 2", "onRequestPermissionsResult 3 [p] [0]", "onDestroy"}) {
            // At least once rather than exactly once, since pause and stop run twice in this test.
            assertTrue(call, logged(call) > 0);
        }
    }

    @Test
    public void metaDataIsReadAsItsCommentSays() throws Exception {
        start();
        // Before any metadata is set, the lookup is expected to give an empty string, not the
        // default.
        assertEquals("", call("getMetaDataFromApplication", "name", "default"));
        Bundle metaData = new Bundle();
        metaData.putString("empty", "");
        metaData.putInt("number", 5);
        // Puts the bundle into the package info the shadow package manager keeps, which the
        // activity's lookup then reads.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData = metaData;
        // An absent key or an empty string gives the default, and an int is turned into its text.
        // An empty key gives "", and a null first argument gives "" instead of throwing.
        assertEquals("default", call("getMetaDataFromApplication", "absent", "default"));
        assertEquals("default", call("getMetaDataFromApplication", "empty", "default"));
        assertEquals("5", call("getMetaDataFromApplication", "number", "default"));
        assertEquals("", call("getMetaDataFromApplication", "", "default"));
        assertEquals("", GameMainActivity.getMetaDataFromApplication(null, "number", "default"));
    }
}

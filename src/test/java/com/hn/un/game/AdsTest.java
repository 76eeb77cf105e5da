/*
 * Drives the main screen's ad rules through the page bridge and checks the results in log lines,
 * dialogs and views. Each test starts the screen with chosen event chances. It then reports scenes
 * or calls bridge methods, and counts log lines such as "interstitial2 onAdShow". closeAd
 * dismisses the dialogs in between, so the next ad can show.
 */
package com.hn.un.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.hn.union.miad.Entry;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class AdsTest extends GameTestBase {

    @Test
    public void eachSceneShowsItsInterstitialByItsChance() throws Exception {
        // Each row gives a scene name, the event id whose chance is set to 100, and the ad whose
        // show count must rise by one.
        String[][] cases = {
                {"TryonHero<TryonHero>", "AD_1", "interstitial2"}, {"NewActivityUI<NewActivityUI>", "AD_4", "interstitial2"},
                {"NewHeroUI<NewHeroUI>", "AD_3", "interstitial2"}, {"VideoGoldUI<VideoGoldUI>", "AD_2", "interstitial2"},
                {"BuffVideoUI<BuffVideoUI>", "AD_3", "interstitial2"}, {"ShopUI<ShopUI>", "AD_4", "interstitial2"},
                {"AchievementUI<AchievementUI>", "AD_3", "interstitial2"}, {"GameOverExperienceUI<GameOverExperienceUI>", "AD_1", "interstitial2"},
                {"TurnTableUI<TurnTableUI>", "AD_4", "interstitial2"}, {"BuffUI<BuffUI>", "AD_2", "interstitial2"},
                {"BuffUpgradeUI<BuffUpgradeUI>", "AD_2", "interstitial2"}, {"Canvas<MainScene>", "AD_8", "interstitial3"},
                {"GameOver<GameOver>", "AD_0", "fullVideo"}, {"GameOver<GameOver>", "AD_5", "interstitial"},
                {"HeroReviveUI<HeroReviveUI>", "AD_5", "interstitial"}, {"SettingUI<Settings>", "AD_5", "interstitial"},
                {"onSuspend", "AD_5", "interstitial"}};
        for (String[] c : cases) {
            // Every case also sets AD_5 to 0. The cooldown test below finds that without AD_5 a
            // second interstitial2 does not show, so this setting keeps earlier cases from holding
            // back later ones.
            start(c[1], "100", "AD_5", "0");
            // The count is taken first, because the log still holds the lines of every earlier
            // case.
            int before = logged(c[2] + " onAdShow");
            scene(c[0], true);
            assertEquals(c[0], before + 1, logged(c[2] + " onAdShow"));
            closeAd();
        }
    }

    @Test
    public void turnTableFromNewActivityOrClosingUsesAD_1() throws Exception {
        start("AD_1", "100", "AD_5", "0");
        scene("NewActivityUI<NewActivityUI>", true);
        // Opening the turn table while the new-activity UI is open shows interstitial2 under AD_1.
        scene("TurnTableUI<TurnTableUI>", true);
        assertEquals(1, logged("interstitial2 onAdShow"));
        closeAd();
        scene("NewActivityUI<NewActivityUI>", false);
        // Closing the two scenes, with isShow false, shows interstitial2 a second time.
        scene("TurnTableUI<TurnTableUI>", false);
        assertEquals(2, logged("interstitial2 onAdShow"));
    }

    @Test
    public void interstitial2WaitsForTheAD_5Cooldown() throws Exception {
        start("AD_1", "100");
        scene("TryonHero<TryonHero>", true);
        closeAd();
        scene("TryonHero<TryonHero>", true);
        // AD_5 is not tuned here, and the second TryonHero straight after the first shows nothing.
        assertEquals(1, logged("interstitial2 onAdShow"));
    }

    @Test
    public void gameSceneShowsBannerAndTimedInterstitial3UntilGameOver() throws Exception {
        // AD_7 is given 10, and the test expects interstitial3 after ten idle seconds.
        start("AD_6", "100", "AD_7", "10");
        scene("Canvas<GameScene>", true);
        assertEquals(0, logged("banner onAdShow"));
        idleFor(3);
        // The banner is not shown at scene start but appears after three seconds.
        assertEquals(1, logged("banner onAdShow"));
        idleFor(10);
        assertEquals(1, logged("interstitial3 onAdShow"));
        closeAd();
        scene("Canvas<GameScene>", false);
        assertEquals(View.GONE, Entry.currentBanner.bannerContainer.getVisibility());
        scene("GameOver<GameOver>", true);
        closeAd();
        idleFor(60);
        // After the game scene closes and game over passes, sixty more seconds bring no further
        // interstitial3.
        assertEquals(1, logged("interstitial3 onAdShow"));
    }

    @Test
    public void interstitialsShowOneAtATimeAndReloadAfterClose() throws Exception {
        // With no tuning every event chance is off, yet direct bridge calls still show ads.
        start();
        call("showInterstitialAd");
        call("showInterstitialAd3");
        call("showFullVideoAd");
        assertEquals(1, logged("interstitial onAdShow"));
        // interstitial3 does not show while interstitial is on screen, though fullVideo does.
        assertEquals(0, logged("interstitial3 onAdShow"));
        assertEquals(1, logged("fullVideo onAdShow"));
        closeAd();
        closeAd();
        // Two means one initial load plus one reload after the close.
        assertEquals(2, logged("interstitial onAdReady"));
        assertEquals(2, logged("fullVideo onAdReady"));
        call("showFullVideoAd");
        assertEquals(1, logged("fullVideo onAdShow"));
        call("showInterstitialAd3");
        assertEquals(1, logged("interstitial3 onAdShow"));
        closeAd();
        call("showInterstitialAd4");
        assertEquals(2, logged("interstitial4 onAdFailed"));
    }

    @Test
    public void rewardVideoReportsTheRewardToThePageOnClose() throws Exception {
        start();
        // The first call answers "true" because the video is ready. The second, made while that
        // video is still on screen, answers "false".
        assertEquals("true", call("showRewardVideoAd"));
        assertEquals("false", call("showRewardVideoAd"));
        assertEquals(1, logged("rewardVideo onAdShow"));
        closeAd();
        // The reward reaches the page only on close, through onRewarded.
        assertEquals("onRewarded(true)", shadowOf(activity.mWebView).getLastEvaluatedJavascript());
        assertEquals(2, logged("rewardVideo onAdReady"));
    }

    @Test
    public void rewardVideoNotReadyReportsNoRewardAndReloads() throws Exception {
        start();
        call("showRewardVideoAd");
        // The first video is never closed, so no new one has loaded. resetStatics also zeroes the
        // reward time fields before the second call.
        resetStatics();
        assertEquals("false", call("showRewardVideoAd"));
        assertEquals("onRewarded(false)", shadowOf(activity.mWebView).getLastEvaluatedJavascript());
        // The toast text is matched exactly.
        assertEquals("暂无广告，请稍等。", ShadowToast.getTextOfLatestToast());
        assertEquals(2, logged("rewardVideo onAdReady"));
    }

    @Test
    public void feedsLoadOnFirstShowThenShowAndHide() throws Exception {
        start();
        View content = activity.findViewById(android.R.id.content);
        // The feed loads on the first show of GameMatching and appears as a view reading "AD
        // feed".
        scene("GameMatching", true);
        assertNotNull(shown(content, "AD feed"));
        assertEquals(1, logged("feed onAdShow"));
        scene("GameMatching", false);
        idleFor(2);
        // The feed is gone two seconds after the scene closes.
        assertNull(shown(content, "AD feed"));
        call("setFeedShow2", true);
        assertEquals(1, logged("feed2 onAdShow"));
        call("setFeedShow3", true);
        // feed3 is expected to fail rather than show.
        assertEquals(1, logged("feed3 onAdFailed"));
    }
}

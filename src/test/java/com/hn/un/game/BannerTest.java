/*
 * Checks the banner slot through the bridge: showing, hiding, refreshing, closing and coming back,
 * retries after failure, and the two native variants with and without the banner. Counts come from
 * log lines. ctr() reads GlobalControlMgr's latest logged totals.
 */
package com.hn.un.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.view.ViewGroup;

import com.hn.union.ad.sdk.api.HNAd;
import com.hn.union.miad.Banner;
import com.hn.union.miad.Entry;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BannerTest extends GameTestBase {

    /** Impressions and clicks of the banner in GlobalControlMgr's latest count. */
    private static int[] ctr() {
        // Stays {0, 0} when no count line has been logged yet.
        int[] counts = {0, 0};
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            Matcher m = Pattern.compile("Banner impressions=(\\d+) clicks=(\\d+)").matcher(item.msg);
            if (m.find()) {
                // Later lines overwrite earlier ones, so the latest totals win.
                counts = new int[]{Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2))};
            }
        }
        return counts;
    }

    @Test
    public void bannerShowsHidesRefreshesAndComesBackAfterClose() throws Exception {
        // A 5-second refresh period, set as HNAd.config before the screen starts.
        HNAd.config = new JSONObject().put("bannerRefreshTime", 5);
        start();
        call("setBannerShow", true);
        ViewGroup container = Entry.currentBanner.bannerContainer;
        View ad = shown(container, "AD");
        assertNotNull(ad);
        assertEquals(1, logged("banner onAdShow"));
        int[] before = ctr();
        ((View) ad.getParent()).performClick();
        idle();
        assertEquals(1, logged("banner onAdClick"));
        // One click adds exactly one to the logged click total.
        assertEquals(before[1] + 1, ctr()[1]);

        call("setBannerShow", false);
        assertEquals(View.GONE, container.getVisibility());
        call("setBannerShow", true);
        assertEquals(View.VISIBLE, container.getVisibility());
        // The private adBanner field is read by reflection, to show that a refresh reuses the same
        // loader object.
        Field loader = Banner.class.getDeclaredField("adBanner");
        loader.setAccessible(true);
        Object firstLoader = loader.get(Entry.currentBanner);
        idleFor(5);
        // Five idle seconds give exactly one refresh and a second ready.
        assertEquals(1, logged("banner ================================== refresh"));
        assertEquals(2, logged("banner onAdReady"));
        assertSame(firstLoader, loader.get(Entry.currentBanner));

        shown(container, "Close").performClick();
        idle();
        assertEquals(1, logged("banner onAdDismissed"));
        assertNull(shown(container, "AD"));
        idleFor(16);
        // Sixteen seconds after the close, the ad is back.
        assertNotNull(shown(container, "AD"));

        controller.pause().stop().destroy();
        int refreshes = logged("banner ================================== refresh");
        idleFor(60);
        // After destroy, sixty seconds bring no more refresh lines.
        assertEquals(refreshes, logged("banner ================================== refresh"));
    }

    @Test
    public void failedBannerIsRetriedEvery15SecondsAtMostSixTimes() throws Exception {
        HNAd.config = new JSONObject().put("isOpenBannerNativeTempletAd", true);
        start();
        call("setBannerShow", true);
        assertEquals(1, logged("banner onAdFailed"));
        // One failure at once and another after 15 seconds.
        idleFor(15);
        assertEquals(2, logged("banner onAdFailed"));
        idleFor(300);
        // Three hundred seconds more bring the total to seven: the first attempt plus six retries.
        assertEquals(7, logged("banner onAdFailed"));
    }

    @Test
    public void nativeTempletWithoutTheBannerAndNativeAdBesideIt() throws Exception {
        HNAd.config = new JSONObject().put("isOpenBannerNativeTempletAd", true).put("bannerNativeTempletAdId", "t1");
        start();
        call("setBannerShow", true);
        assertNotNull(shown(Entry.currentBanner.bannerContainer, "AD"));
        // With the template on and no coexist flag, the template shows alone, and the log records
        // that the banner is not loaded beside it.
        assertEquals(1, logged("banner和原生模板广告不共存"));
        assertEquals(0, logged("onBannerAdLoaded"));

        // Statics are reset by hand because this test starts a second screen.
        resetStatics();
        HNAd.config = new JSONObject().put("isOpenBannerNative", true).put("bannerNativeAdId", "n1")
                .put("isBannerNativeCoexist", true).put("bannerRefreshTime", 5);
        start();
        call("setBannerShow", true);
        ViewGroup container = Entry.currentBanner.bannerContainer;
        assertNotNull(shown(container, "AD n1"));
        assertEquals(1, logged("onBannerAdLoaded"));
        assertNotNull(shown(container, "AD"));
        ((ViewGroup) shown(container, "AD n1").getParent()).getChildAt(1).performClick();
        idle();
        assertNull(shown(container, "AD n1"));
        idleFor(16);
        // The native ad is back sixteen seconds after its close.
        assertNotNull(shown(container, "AD n1"));
    }
}

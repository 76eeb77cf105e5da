/*
 * Robolectric tests of GameSplashActivity. One follows the splash ad from its delayed appearance
 * to its timed dismissal and the start of GameMainActivity. The other checks, through a subclass
 * whose package name the test sets, that a channel label is shown only for certain package name
 * endings.
 */
package com.hn.un.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SplashTest extends GameTestBase {
    /**
     * Static because Robolectric creates ChannelSplash itself; it is set before each build and
     * read by getPackageName.
     */
    static String packageName;

    /** The splash of a channel build, whose package name differs. */
    public static class ChannelSplash extends GameSplashActivity {
        @Override
        public String getPackageName() {
            return packageName;
        }
    }

    @Test
    public void splashAdIsShownAfterThreeSecondsThenMainScreenStarts() {
        GameSplashActivity splash = Robolectric.buildActivity(GameSplashActivity.class).setup().get();
        View content = splash.findViewById(android.R.id.content);
        // Under the test's own package name the label stays hidden.
        assertEquals(View.GONE, splash.findViewById(R.id.zzqr_tv).getVisibility());

        // After two seconds no ad is on screen and after three it is, so the ad appears only after
        // about three seconds.
        idleFor(2);
        assertNull(shown(content, "Skip"));
        idleFor(1);
        assertNotNull(shown(content, "Skip"));
        assertEquals(1, logged("splash onAdReady"));
        assertEquals(1, logged("splash onAdShow"));
        assertFalse(splash.isFinishing());

        // Three more seconds match HNSplashMgr's 3000 ms timer, which removes the ad, reports it
        // dismissed, starts the entry class and finishes the splash.
        idleFor(3);
        assertEquals(1, logged("splash onAdDismissed"));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(GameMainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void labelIsShownOnlyForChannelSuffixes() {
        // The suffix must end the name: com.hn.un.huawei shows the label, com.hn.un.huawei.game
        // does not.
        String[][] cases = {{"com.hn.un.nearme.gamecenter", "true"}, {"com.hn.un.huawei", "true"},
                {"com.hn.un.mmy", "true"}, {"com.hn.un.huawei.game", "false"}};
        for (String[] c : cases) {
            packageName = c[0];
            ChannelSplash splash = Robolectric.buildActivity(ChannelSplash.class).setup().get();
            boolean visible = splash.findViewById(R.id.zzqr_tv).getVisibility() == View.VISIBLE;
            assertEquals(c[0], Boolean.parseBoolean(c[1]), visible);
        }
    }
}

/*
 * Runs the launch flow under Robolectric and prints what happens instead of asserting. The
 * launcher intent starts the splash, and seven seconds later the splash starts the next activity.
 * That activity is built from the intent, and the game URL it loaded is printed.
 */
package com.hn.un.game;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/**
 * Starts the app under Robolectric, the Android host here: the launcher intent, the splash, then the
 * main screen. Run it with: mvn test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() {
        // Sends log output to the console so the launch can be followed.
        ShadowLog.stream = System.out;
        // The launcher intent comes from the manifest, so whichever activity it names is the one
        // started.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        GameSplashActivity splash = Robolectric.buildActivity(GameSplashActivity.class, launcher).setup().get();
        System.out.println("splash: label zzqr_tv visible=" + (splash.findViewById(R.id.zzqr_tv).getVisibility() == View.VISIBLE));
        // Lets the splash's delayed work run, after which it has started the next activity.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(7));
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("after the splash: " + next.getComponent().getClassName() + " started, splash finishing=" + splash.isFinishing());
        // Robolectric does not build a started activity by itself, so the test builds it from the
        // recorded intent.
        GameMainActivity main = Robolectric.buildActivity(GameMainActivity.class, next).setup().get();
        shadowOf(getMainLooper()).idle();
        System.out.println("main screen: game page " + shadowOf(main.mWebView).getLastLoadedUrl());
    }
}

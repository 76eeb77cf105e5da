/*
 * Covers the back key, the quit dialog, and the SDK calls behind bridge methods, checking dialogs,
 * activity state and log lines.
 */
package com.hn.un.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.AlertDialog;
import android.view.KeyEvent;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.security.Permission;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ExitAndSdkTest extends GameTestBase {

    private void back() {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
    }

    private static void press(int button) {
        // The latest dialog, which is the quit dialog in these tests.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle();
    }

    @Test
    public void backKeyQuitDialogCancelKeepsTheGameAndQuitEndsIt() throws Exception {
        start();
        back();
        press(AlertDialog.BUTTON_NEGATIVE);
        // The negative button leaves the activity running.
        assertFalse(activity.isFinishing());
        back();
        // The security manager turns System.exit into a SecurityException that carries the status,
        // so the test survives the quit and can check for 0. checkPermission allows everything
        // else, including setting the manager back to null.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            press(AlertDialog.BUTTON_POSITIVE);
            fail("the quit did not end the app");
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            // Restored in finally, so later tests run without it.
            System.setSecurityManager(null);
        }
        // finish has already run before the exit.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backKeyShowsRewardVideo2ThenFullVideoAndQuitDialog() throws Exception {
        // With AD_9 and AD_10 at 100, back shows rewardVideo2 first; fullVideo and the quit dialog
        // follow only after it closes.
        start("AD_9", "100", "AD_10", "100");
        back();
        assertEquals(1, logged("rewardVideo2 onAdShow"));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        closeAd();
        assertEquals(1, logged("fullVideo onAdShow"));
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void payAnswersUnpaidForA22DigitOrder() throws Exception {
        start();
        call("pay");
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        // The order id starts with today's date as yyyyMMdd.
        assertEquals(1, logged("pay onFailure errMsg=unpaid: payCode=test1, cpOrderId=" + today));
        // Eight date digits plus fourteen more make the 22 digits.
        assertTrue(GameMainActivity.getOrderIdByTime().matches(today + "\\d{14}"));
    }

    @Test
    public void missingOrdersFindNoneWhileUnpaid() throws Exception {
        start();
        call("checkMissingOrders");
        assertEquals(1, logged("checkMissingOrders onFailure errMsg=no missing order"));
    }

    @Test
    public void subscriptionQueriesReachTheSdk() throws Exception {
        start();
        call("querySubscriptionStatus");
        call("querySubscriptionRecords");
        assertEquals(1, logged("querySubscriptionStatus: no subscription"));
        assertEquals(1, logged("querySubscriptionRecords: no subscription"));
    }

    @Test
    public void eventsAndPlayerDataReachTheSdk() throws Exception {
        start();
        call("onEvent", "level");
        call("onEventObject", "shop");
        call("onEventValue", "gold", 7);
        call("reportUserGameInfoData");
        assertEquals(1, logged("onEvent level"));
        // These expected lines show what each call passes: an event name, a map, and a number.
        assertEquals(1, logged("onEventObject shop {ss=1}"));
        assertEquals(1, logged("onEventValue gold {} 7"));
        assertEquals(1, logged("reportUserGameInfoData {"));
    }

    @Test
    public void specialAreaReachesTheSdk() throws Exception {
        start();
        call("jumpSpecialArea");
        assertEquals(1, logged("jumpSpecialArea"));
    }
}

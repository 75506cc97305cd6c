/*
 * Drives the subscription screen through its buttons against a billing helper whose inventory is a
 * static map shared by all tests, so each test starts with it empty and may seed it itself. The
 * helper answers setup and inventory queries with success and every purchase flow with failure,
 * each on a later main-looper turn. tap() therefore clicks, lets the looper settle, and only then
 * reads the last alert dialog.
 */
package com.cyvovex.sslink.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;

import com.cyvovex.sslink.AppTest;
import com.cyvovex.sslink.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

/**
 * The subscription screen against the billing stand-in, which answers unpaid; only this test's
 * own calls put a purchase in its inventory.
 */
public class PurchaseTest extends AppTest {

    @After
    public void ownNothing() {
        // The inventory is static, so a purchase seeded by one test would otherwise still be owned
        // in the next.
        IabHelper.owned.purchases.clear();
    }

    /** Taps the button and returns the message of the dialog the billing answers end in. */
    private String tap(int button) {
        // The loading dialog's spots would keep the main looper busy forever
        ShadowChoreographer.setPaused(true);
        com.cyvovex.sslink.Purchase screen = Robolectric.buildActivity(com.cyvovex.sslink.Purchase.class).setup().get();
        screen.findViewById(button).performClick();
        settle();
        AlertDialog answer = ShadowAlertDialog.getLatestAlertDialog();
        // Null means the click ended without any alert dialog, as the no-network test expects.
        return answer == null ? null : shadowOf(answer).getMessage().toString();
    }

    @Test
    public void unpaidTheStateSaysNoSubscriptionAndEveryPurchaseFails() {
        assertEquals("You Haven't Any Subscription...", tap(R.id.btn_purchase_state));
        for (int button : new int[]{R.id.btn_purchase_month, R.id.btn_purchase_6month, R.id.btn_purchase_year}) {
            // Each of the three buttons fails the same way, because the helper's purchase flow
            // always reports billing unavailable and passes no purchase.
            assertEquals("Payment Was Not Successfully, Please Try Again...", tap(button));
        }
    }

    @Test
    public void withoutANetworkTheMonthButtonsAskForOne() {
        // With no active network, the two month buttons must show a toast and open no alert
        // dialog.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        for (int button : new int[]{R.id.btn_purchase_month, R.id.btn_purchase_6month}) {
            assertEquals(null, tap(button));
            assertEquals("Please Connect To The Internet", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void anOwnedSubscriptionIsReportedAndNotBoughtAgain() {
        // The screen reports SKU si_su as the six-month plan, so the year button refuses a second
        // purchase and the stored time is checked.
        IabHelper.owned.purchases.put("si_su", new Purchase(1000));
        assertEquals("You Have Six Months Subscription...", tap(R.id.btn_purchase_state));
        assertEquals("You Have Subscription...", tap(R.id.btn_purchase_year));
        assertEquals(1, app.getSharedPreferences("fully_pref", 0).getLong("time", 0));
    }
}

/*
 * Presses Back on Home to show the rating dialog, then checks where each star count and button
 * leads, using the "is.rate" preference as the record. back returns the most recent dialog and
 * asserts that it is showing. The single test runs three rounds: four stars with the rate button
 * pressed twice, then Cancel, then three stars on a newly opened Home.
 */
package com.solnebex.music8d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;
import com.solnebex.music8d.home.HomeActivity;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The rate dialog Home's back shows; 4-5 stars lead to the store, fewer to "later". */
@RunWith(RobolectricTestRunner.class)
public class RateDialogTest {
    @Rule public final AppHost device = new AppHost();
    private final SharedPreferences prefs = AppHost.app().getSharedPreferences("ads_pref", Context.MODE_PRIVATE);

    private static RateDialog back(HomeActivity home) {
        home.onBackPressed();
        RateDialog rate = (RateDialog) ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        return rate;
    }

    @Test
    public void fourStarsLeadToTheStoreThreeToLaterCancelLeaves() throws Exception {
        HomeActivity home = HomeTest.open();
        RateDialog rate = back(home);
        TextView button = rate.findViewById(R.id.btn_rate);
        // The rate button stays hidden until a star is picked.
        assertEquals(View.GONE, button.getVisibility());
        rate.findViewById(R.id.img_rate4).performClick();
        // The first press only thanks the user and hides Cancel; no activity starts yet.
        button.performClick();
        assertEquals("Thanks for rating!", ((TextView) rate.findViewById(R.id.text_title_rate)).getText().toString());
        assertEquals(View.GONE, rate.findViewById(R.id.btn_cancel).getVisibility());
        assertNull(shadowOf(AppHost.app()).getNextStartedActivity());
        // The second press opens the store page, marks the app as rated, closes the dialog and
        // leaves Home running.
        button.performClick();
        assertEquals("market://details?id=com.solnebex.music8d", shadowOf(AppHost.app()).getNextStartedActivity().getDataString());
        assertTrue(prefs.getBoolean("is.rate", false));
        assertFalse(rate.isShowing());
        assertFalse(home.isFinishing());

        // The flag is cleared so the next round starts unrated.
        prefs.edit().remove("is.rate").commit();
        // Cancel finishes Home and leaves the flag unset.
        back(home).findViewById(R.id.btn_cancel).performClick();
        assertTrue(home.isFinishing());
        assertFalse(prefs.getBoolean("is.rate", false));

        // A fresh Home is needed because the previous one is finishing.
        home = HomeTest.open();
        rate = back(home);
        rate.findViewById(R.id.img_rate3).performClick();
        // With three stars a single press closes the dialog without opening anything, yet still
        // sets the flag and finishes Home.
        rate.findViewById(R.id.btn_rate).performClick();
        assertFalse(rate.isShowing());
        assertNull(shadowOf(AppHost.app()).getNextStartedActivity());
        assertTrue("later counts as rated", prefs.getBoolean("is.rate", false));
        assertTrue(home.isFinishing());
    }
}

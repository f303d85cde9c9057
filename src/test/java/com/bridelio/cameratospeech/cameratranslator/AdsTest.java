/*
 * Robolectric tests of ad behaviour, run through MainActivity with helpers from AppTestBase and
 * HistoryTest. The first test counts taps on the translation page up to the interstitial dialog,
 * then checks that an empty slot starts a new load instead of showing a dialog. The second test
 * checks that the history list's ad row ends up holding a NativeAdView.
 */
package com.bridelio.cameratospeech.cameratranslator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.bridelio.cameratospeech.cameratranslator.Controller.Adapters.CustomAdapter;
import com.bridelio.cameratospeech.cameratranslator.Views.Activities.MainActivity;
import com.bridelio.cameratospeech.cameratranslator.Views.Fragments.Main.SimpleTrans_Frgmnt;
import com.google.android.gms.ads.nativead.NativeAdView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The tall screen lets the history list lay out enough rows for position 3 to have a view holder.
 */
@Config(qualifiers = "w360dp-h1600dp")
public class AdsTest extends AppTestBase {

    @Test
    public void interstitialShowsAfterTheFifthCountedTapAndLoadsWhenNoneIsLoaded() {
        MainActivity activity = startMain();
        SimpleTrans_Frgmnt page = translatePage(activity);
        assertTrue(page.adView.getChildCount() > 0);
        assertNotNull(MainActivity.mInterstitialAd);

        // The test expects these three taps not to count, since no dialog appears until the fifth
        // clear.
        page.shareButton.performClick();
        page.ivSpeak.performClick();
        page.ivCamera.performClick();
        for (int tap = 1; tap <= 4; tap++) {
            page.ivClear.performClick();
        }
        assertNull(ShadowDialog.getLatestDialog());
        page.ivClear.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        // With no ad loaded, a counted tap is expected to start a load instead of showing a
        // dialog.
        MainActivity.mInterstitialAd = null;
        page.ivClear.performClick();
        assertNull(MainActivity.mInterstitialAd);
        // Idling the main looper lets the load callback run and fill the field.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(MainActivity.mInterstitialAd);
        // The dialog dismissed earlier stays closed, and no new one is shown.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void historyAdRowHoldsANativeAd() {
        // Four saved rows; adapter position 3 is expected to be the ad row.
        for (int i = 1; i <= 4; i++) {
            HistoryTest.save("en", "text " + i, "es", "texto " + i);
        }
        RecyclerView list = HistoryTest.historyPage(startMain());
        CustomAdapter.AdHolder ad = (CustomAdapter.AdHolder) list.findViewHolderForAdapterPosition(3);
        // Idling lets the native ad callback run before the frame is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ad.adLayout.getChildCount());
        assertTrue(ad.adLayout.getChildAt(0) instanceof NativeAdView);
    }
}

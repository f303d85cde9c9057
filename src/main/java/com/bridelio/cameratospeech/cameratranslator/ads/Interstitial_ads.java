/*
 * Starts an asynchronous interstitial load when constructed and, on success, stores the ad in the
 * static MainActivity.mInterstitialAd. If the load fails, nothing is assigned and the field keeps
 * its old value.
 */
package com.bridelio.cameratospeech.cameratranslator.ads;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.bridelio.cameratospeech.cameratranslator.Views.Activities.MainActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Loads an interstitial into MainActivity.mInterstitialAd, where the Translate page shows it.
 */
public class Interstitial_ads {

    public static final String AD_UNIT_ID = "ca-app-pub-3940256099942544/1033173712";

    public Interstitial_ads(Activity activity) {
        // load() returns at once; the callback runs later on the main thread.
        InterstitialAd.load(activity, AD_UNIT_ID, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                MainActivity.mInterstitialAd = interstitialAd;
            }
        });
    }
}

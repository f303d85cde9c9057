/*
 * Loads one native ad when constructed. When it arrives, wraps its headline in a minimal
 * NativeAdView and replaces the frame's contents with it. If the load fails, the frame is left
 * unchanged.
 */
package com.bridelio.cameratospeech.cameratranslator.ads;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * Loads a native ad and puts its view into the given frame.
 */
public class Native_ads {

    public static final String AD_UNIT_ID = "ca-app-pub-3940256099942544/2247696110";

    public Native_ads(Activity activity, FrameLayout frame) {
        // The view shows only the headline; the ad's other assets are not displayed.
        new AdLoader.Builder(activity, AD_UNIT_ID).forNativeAd(nativeAd -> {
            NativeAdView adView = new NativeAdView(activity);
            TextView headline = new TextView(activity);
            headline.setText(nativeAd.getHeadline());
            adView.addView(headline);
            // Registering the headline view lets the SDK treat taps on it as ad clicks.
            adView.setHeadlineView(headline);
            // Assets are registered before the ad is set, so the SDK sees them when it binds.
            adView.setNativeAd(nativeAd);
            // Clearing the frame first keeps exactly one ad view in it; the history test checks
            // for a single child.
            frame.removeAllViews();
            frame.addView(adView);
        }).build().loadAd(new AdRequest.Builder().build());
    }
}

// Stand-in for Google Mobile Ads (not served): a native ad whose only asset is a placeholder
// headline.
package com.google.android.gms.ads.nativead;

public class NativeAd {

    public String getHeadline() {
        return "Ad";
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}

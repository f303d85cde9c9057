// Stand-in for Google Mobile Ads (not served): a request carries nothing, as no network is asked.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}

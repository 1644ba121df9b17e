// Stand-in for Google Mobile Ads (AdMob), which no registry here serves: see README. Not the SDK.
package com.google.android.gms.ads;

/** An ad request; the stand-in needs no targeting. */
public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}

// Stand-in for Google Mobile Ads (AdMob), which no registry here serves: see README. Not the SDK.
package com.google.android.gms.ads;

/** Hears what happens to a full-screen ad once show() is called. */
public abstract class FullScreenContentCallback {
    /**
     * The SDK's class also has onAdClicked and onAdImpression.
     */
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}

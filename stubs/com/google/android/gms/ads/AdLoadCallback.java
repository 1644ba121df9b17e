// Stand-in for Google Mobile Ads (AdMob), which no registry here serves: see README. Not the SDK.
package com.google.android.gms.ads;

/** Hears how an ad load ended. */
public abstract class AdLoadCallback<T> {
    public void onAdLoaded(T ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}

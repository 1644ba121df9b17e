// Stand-in for the StartApp SDK, which no registry here serves: see README. Not the SDK.
package com.startapp.sdk.adsbase;

/** The stand-in shows no StartApp ads, so there is nothing to turn off. */
public class StartAppAd {
    public static void disableAutoInterstitial() {
    }

    public static void disableSplash() {
    }
}

// Stand-in for the StartApp SDK, which no registry here serves: see README. Not the SDK.
package com.startapp.sdk.adsbase;

import android.content.Context;

/** The stand-in serves no ads, so test ads and consent change nothing. */
public class StartAppSDK {
    public static void setTestAdsEnabled(boolean enabled) {
    }

    public static void setUserConsent(Context context, String consentType, long timestamp, boolean enabled) {
    }
}

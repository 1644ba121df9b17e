// Stand-in for Google Mobile Ads (AdMob), which no registry here serves: see README. Not the SDK.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    /**
     * The SDK's listener receives an InitializationStatus; this one receives nothing.
     */
    public interface OnInitializationCompleteListener {
        void onInitializationComplete();
    }

    /** Nothing to set up in the stand-in: the listener hears at once. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        listener.onInitializationComplete();
    }
}

// Stand-in for Yandex Mobile Ads, which no registry here serves: see README. Not the SDK.
package com.yandex.mobile.ads.common;

import android.content.Context;

public class MobileAds {
    public interface InitializationListener {
        void onInitializationCompleted();
    }

    /** Nothing to set up in the stand-in: the listener hears at once. */
    public static void initialize(Context context, InitializationListener listener) {
        listener.onInitializationCompleted();
    }
}

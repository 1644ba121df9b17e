// Stand-in for Google Mobile Ads (AdMob), which no registry here serves: see README. Not the SDK.
package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * What the stand-in's interstitial and app-open ads share: a load with a non-blank ad unit id is
 * filled with an ad that shows nothing, a blank id fails; a show reports shown, then dismissed.
 * Every answer is posted on the main looper, as the SDK answers on the main thread.
 */
public abstract class FullScreenAd {
    private FullScreenContentCallback callback;

    protected static <T extends FullScreenAd> void fill(String adUnitId, T ad, AdLoadCallback<T> callback) {
        post(() -> {
            if (adUnitId == null || adUnitId.trim().isEmpty()) {
                callback.onAdFailedToLoad(new LoadAdError(1, "Invalid request: blank ad unit id"));
            } else {
                callback.onAdLoaded(ad);
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        post(() -> {
            FullScreenContentCallback shown = callback;
            if (shown == null) return;
            shown.onAdShowedFullScreenContent();
            // Dismissal is posted right after the show, while the SDK waits for the user to close
            // the ad; the activity is ignored.
            post(shown::onAdDismissedFullScreenContent);
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}

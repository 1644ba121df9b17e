// Stand-in for Yandex Mobile Ads, which no registry here serves: see README. Not the SDK.
package com.yandex.mobile.ads.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;

/**
 * A load with a non-blank ad unit id is filled with an ad that shows nothing, a blank id fails; a
 * show reports shown, then dismissed. Every answer is posted on the main looper to the listener
 * set at that time.
 */
public class InterstitialAd {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private InterstitialAdEventListener listener;
    private String adUnitId;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setInterstitialAdEventListener(InterstitialAdEventListener listener) {
        this.listener = listener;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        mainHandler.post(() -> {
            if (listener == null) return;
            if (adUnitId == null || adUnitId.trim().isEmpty()) {
                listener.onAdFailedToLoad(new AdRequestError(2, "Invalid request: blank ad unit id"));
            } else {
                loaded = true;
                listener.onAdLoaded();
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        mainHandler.post(() -> {
            if (listener == null || !loaded) return;
            listener.onAdShown();
            // The ad is dismissed straight after it is shown, while the SDK waits for the user to
            // close it. onImpression and onAdClicked are never called here.
            mainHandler.post(() -> {
                if (listener != null) listener.onAdDismissed();
            });
        });
    }

    public void destroy() {
        loaded = false;
        listener = null;
    }
}

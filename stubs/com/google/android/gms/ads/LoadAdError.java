// Stand-in for Google Mobile Ads (AdMob), which no registry here serves: see README. Not the SDK.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }
}

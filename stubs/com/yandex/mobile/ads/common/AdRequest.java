// Stand-in for Yandex Mobile Ads, which no registry here serves: see README. Not the SDK.
package com.yandex.mobile.ads.common;

/** An ad request; the stand-in needs no targeting. */
public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}

// Stand-in for Yandex Mobile Ads, which no registry here serves: see README. Not the SDK.
package com.yandex.mobile.ads.common;

/** What an impression carried; the stand-in's ads report none. */
public interface ImpressionData {
}

/*
 * Keeps AdMob app-open and interstitial ads and Yandex interstitial ads in one process-wide
 * object, with a field caching each loaded ad. Load methods report through a Boolean callback, and
 * private callback classes store the loaded ad. Show methods first check premium state, then
 * either show the cached ad or report false and start a reload whose result is ignored. On
 * dismissal, the show callbacks clear the used ad, reset isShowingAd, start the next load and
 * report true. showInterstitial tries AdMob first and falls back to Yandex only when AdMob reports
 * false.
 */
package app.ads

import android.app.Activity
import android.content.Context
import app.premium.PremiumHelper
import com.app.infinitymodinstaller.furniture.R
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.interstitial.InterstitialAd
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener
import java.util.Date

object AdManager {

    /**
     * Set only by AdmobLoadCallback on success and cleared on load failure or dismissal, so
     * non-null means a loaded interstitial that has not yet been dismissed.
     */
    private var admobInterstitial: com.google.android.gms.ads.interstitial.InterstitialAd? = null
    var appOpenAd: AppOpenAd? = null
    /**
     * Epoch milliseconds of the last successful app-open load, or 0 after a failed one.
     */
    private var appOpenLoadedTime: Long = 0

    private var yandexInterstitial: InterstitialAd? = null
    /**
     * While true, further Yandex load requests return without calling their callback;
     * YandexLoadListener resets it on either load outcome.
     */
    private var yandexLoading: Boolean = false

    /**
     * Shared by all three ad kinds: set when a show callback reports the ad on screen and cleared
     * on dismissal; only the two AdMob show methods check it.
     */
    var isShowingAd = false

    /**
     * The first AdMob interstitial request without skipFirstShowCheck only sets this flag, and
     * each AdMob dismissal resets it, so the first such request after every shown ad is skipped
     * too.
     */
    private var skipFirstShow = false

    /**
     * Built once on first use and reused by every AdMob load.
     */
    val adRequest: AdRequest by lazy { AdRequest.Builder().build() }


    fun isAppOpenAdValid(): Boolean {
        // Example: an ad loaded at time T stays valid until T + 14,400,000 ms, after which show
        // and load treat it as missing.
        return appOpenAd != null && (Date().time - appOpenLoadedTime) < 4 * 60 * 60 * 1000 // 4 hours
    }

    fun isAdmobInterstitialLoaded(): Boolean {
        return admobInterstitial != null
    }

    /**
     * Returns true at once when an ad is cached; otherwise the answer arrives later through
     * AdmobLoadCallback.
     */
    fun loadAdmobInterstitial(context: Context, adLoaded: (Boolean) -> Unit) {
        if (isAdmobInterstitialLoaded()) {
            adLoaded(true)
            return
        }

        com.google.android.gms.ads.interstitial.InterstitialAd.load(
            context,
            context.getString(R.string.admob_inter),
            adRequest,
            AdmobLoadCallback(adLoaded)
        )
    }

    fun loadAppOpenAd(context: Context, adLoaded: (Boolean) -> Unit) {
        if (isAppOpenAdValid()) {
            adLoaded(true)
            return
        }

        AppOpenAd.load(context, context.getString(R.string.admob_open_ad), adRequest, AppOpenLoadCallback(adLoaded))
    }

    /**
     * The ad object is stored before it finishes loading, so showYandexInterstitial must also
     * check isLoaded; YandexShowListener replaces the listener set here once the ad is shown.
     */
    fun loadYandexInterstitial(context: Context, adLoaded: (Boolean) -> Unit) {
        if (yandexLoading) {
            return
        }

        if (isAdmobInterstitialLoaded()) {
            adLoaded(true)
            return
        }

        yandexInterstitial = InterstitialAd(context).apply {
            setInterstitialAdEventListener(
                YandexLoadListener(adLoaded)
            )
        }
        yandexInterstitial?.setAdUnitId(context.getString(R.string.yandex_inter))
        yandexInterstitial?.loadAd(
            com.yandex.mobile.ads.common.AdRequest.Builder().build()
        )

        yandexLoading = true
    }

    /**
     * Premium users get true without seeing an ad; passing skipFirstShowCheck = true bypasses the
     * first-request skip.
     */
    fun showAdmobInterstitial(activity: Activity, skipFirstShowCheck: Boolean, adShowed: (Boolean) -> Unit) {
        if (PremiumHelper.premiumState.value!!) {
            adShowed(true)
            return
        }

        if (isShowingAd) {
            return
        }

        // Example: with skipFirstShowCheck false, the first call sets the flag and returns without
        // calling adShowed; the next call goes on to show.
        if (!skipFirstShowCheck && !skipFirstShow) {
            skipFirstShow = true
            return
        }

        // Reports false at once and starts a load in the background, so a later call can show the
        // ad.
        if (!isAdmobInterstitialLoaded()) {
            loadAdmobInterstitial(activity) {}
            adShowed(false)
            return
        }

        // The callback is attached just before showing so that this show's dismissal reaches this
        // adShowed.
        admobInterstitial!!.setFullScreenContentCallback(
            AdmobShowCallback(activity, adShowed))
        admobInterstitial!!.show(activity)
    }

    fun showAppOpenAd(activity: Activity, adShowed: (Boolean) -> Unit) {
        if (PremiumHelper.premiumState.value!!) {
            adShowed(true)
            return
        }

        // Validity is checked before isShowingAd, so while another ad is on screen an expired
        // app-open ad still yields false and a reload.
        if (!isAppOpenAdValid()) {
            adShowed(false)
            loadAppOpenAd(activity) {}
            return
        }

        if (isShowingAd) {
            return
        }

        appOpenAd!!.setFullScreenContentCallback(
            AppOpenShowCallback(activity, adShowed))

        appOpenAd!!.show(activity)
    }

    /**
     * Neither isShowingAd nor the first-request skip applies to Yandex.
     */
    fun showYandexInterstitial(context: Context, adShowed: (Boolean) -> Unit) {
        if (PremiumHelper.premiumState.value!!) {
            adShowed(true)
            return
        }

        if (yandexInterstitial == null || !yandexInterstitial!!.isLoaded) {
            adShowed(false)
            loadYandexInterstitial(context) {}
            return
        }

        // Replacing the load listener means later load events for this ad are ignored.
        yandexInterstitial?.setInterstitialAdEventListener(
            YandexShowListener(context, adShowed)
        )
        yandexInterstitial?.show()
    }

    /**
     * Yandex is tried only when AdMob explicitly reports false; when AdMob returns early without
     * calling back (first-request skip or an ad already showing), nothing is shown.
     */
    fun showInterstitial(activity: Activity) {
        if (PremiumHelper.premiumState.value!!) {
            return
        }

        showAdmobInterstitial(activity, false) {
            if (!it) {
                showYandexInterstitial(activity) { }
            }
        }
    }

    /**
     * On failure both the ad and its time are cleared, so isAppOpenAdValid returns false until a
     * load succeeds.
     */
    private class AppOpenLoadCallback(private val adLoaded: (Boolean) -> Unit) :
        AppOpenAd.AppOpenAdLoadCallback() {

        override fun onAdLoaded(ad: AppOpenAd) {
            appOpenAd = ad
            appOpenLoadedTime = Date().time
            adLoaded(true)
        }

        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
            appOpenAd = null
            appOpenLoadedTime = 0
            adLoaded(false)
        }
    }

    private class AdmobLoadCallback(private val adLoaded: (Boolean) -> Unit) :
        com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback() {

        override fun onAdLoaded(ad: com.google.android.gms.ads.interstitial.InterstitialAd) {
            admobInterstitial = ad
            adLoaded(true)
        }

        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
            admobInterstitial = null
            adLoaded(false)
        }
    }

    /**
     * Handles only the load outcome; every other event is ignored while this listener is attached.
     */
    private class YandexLoadListener(private val adLoaded: (Boolean) -> Unit) : InterstitialAdEventListener {

        override fun onAdLoaded() {
            yandexLoading = false
            adLoaded(true)
        }

        override fun onAdFailedToLoad(adRequestError: AdRequestError) {
            yandexLoading = false
            // The failed ad is destroyed and dropped, so the next load builds a new
            // InterstitialAd.
            yandexInterstitial?.destroy()
            yandexInterstitial = null
            adLoaded(false)
        }

        override fun onAdShown() {
        }

        override fun onAdDismissed() {
        }

        override fun onAdClicked() {
        }

        override fun onLeftApplication() {
        }

        override fun onReturnedToApplication() {
        }

        override fun onImpression(impressionData: ImpressionData?) {
        }
    }

    /**
     * A failed show leaves appOpenAd and isShowingAd unchanged, so the same ad stays cached for
     * the next attempt.
     */
    private class AppOpenShowCallback(private val activity: Activity, private val callback: (Boolean) -> Unit) : FullScreenContentCallback() {
        override fun onAdDismissedFullScreenContent() {
            appOpenAd = null
            isShowingAd = false
            loadAppOpenAd(activity) {}
            callback(true)
        }

        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            callback(false)
        }

        override fun onAdShowedFullScreenContent() {
            isShowingAd = true
        }
    }

    /**
     * Dismissal also resets skipFirstShow, re-arming the skip for the next request made without
     * skipFirstShowCheck.
     */
    private class AdmobShowCallback(private val activity: Activity, private val callback: (Boolean) -> Unit) : FullScreenContentCallback() {
        override fun onAdDismissedFullScreenContent() {
            admobInterstitial = null
            isShowingAd = false
            skipFirstShow = false
            loadAdmobInterstitial(activity) {}
            callback(true)
        }

        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            callback(false)
        }

        override fun onAdShowedFullScreenContent() {
            isShowingAd = true
        }
    }

    /**
     * The reload started on dismissal is skipped when an AdMob interstitial is cached, because
     * loadYandexInterstitial returns early in that case.
     */
    private class YandexShowListener(private val context: Context, private val callback: (Boolean) -> Unit) : InterstitialAdEventListener {

        override fun onAdDismissed() {
            yandexInterstitial?.destroy()
            yandexInterstitial = null
            loadYandexInterstitial(context) {}
            isShowingAd = false
            callback(true)
        }

        override fun onAdShown() {
            isShowingAd = true
        }

        override fun onAdClicked() {
        }

        override fun onAdLoaded() {
        }

        override fun onAdFailedToLoad(adRequestError: AdRequestError) {
        }

        override fun onLeftApplication() {
        }

        override fun onReturnedToApplication() {
        }

        override fun onImpression(impressionData: ImpressionData?) {
        }
    }
}

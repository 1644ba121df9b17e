package app.ads

import android.app.Activity
import android.content.Context
import android.os.RemoteException
import app.premium.PremiumHelper
import com.app.infinitymodinstaller.furniture.R
import com.google.android.gms.ads.internal.client.zzq
import com.google.android.gms.ads.internal.client.zzw
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.interstitial.InterstitialAd
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener
import java.util.Date
import java.util.Objects
import n5.e_2
import n5.j_2
import t5.f_2
import t5.h0_2
import t5.k3_2
import t5.m
import t5.n_2
import y6.bp
import y6.ey
import y6.jk
import y6.lq
import y6.q50
import y6.ro
import y6.z50

object AdManager {

    private var admobInterstitial: w5.a_2? = null
    var appOpenAd: p5.a_2? = null
    private var appOpenLoadedTime: Long = 0

    private var yandexInterstitial: InterstitialAd? = null
    private var yandexLoading: Boolean = false

    var isShowingAd = false

    private var skipFirstShow = false

    /**
     * Built once and shared by every AdMob load.
     */
    val adRequestLazy: e_2 by lazy { e_2(e_2.a_2()) }


    fun isAppOpenAdValid(): Boolean {
        // An app-open ad counts as valid for 4 * 60 * 60 * 1000 = 14,400,000 ms after its load
        // time.
        return appOpenAd != null && (Date().time - appOpenLoadedTime) < 4 * 60 * 60 * 1000 // 4 hours
    }

    fun isAdmobInterstitialLoaded(): Boolean {
        return admobInterstitial != null
    }

    fun loadAdmobInterstitial(context: Context, adLoaded: (Boolean) -> Unit) {
        if (isAdmobInterstitialLoaded()) {
            adLoaded(true)
            return
        }

        w5.a_2.a(
            context,
            context.getString(R.string.admob_inter),
            adRequestLazy,
            AdmobLoadCallback(adLoaded)
        )
    }

    fun loadAppOpenAd(context: Context, adLoaded: (Boolean) -> Unit) {
        if (isAppOpenAdValid()) {
            adLoaded(true)
            return
        }

        val adUnitId = context.getString(R.string.admob_open_ad)
        val adRequest = adRequestLazy
        val loadCallback = AppOpenLoadCallback(adLoaded)
        m6.h_2.j(adUnitId, "adUnitId cannot be null.")
        m6.h_2.j(adRequest, "AdRequest cannot be null.")
        m6.h_2.e("#008 Must be called on the main UI thread.")
        bp.c(context)
        // When both flags read true, the load goes to q50.b with the same callback and the direct
        // path below is skipped.
        if (lq.d.e() as Boolean) {
            val flag: ro = bp.E7
            if (n_2.d.c.a(flag) as Boolean) {
                q50.b.execute(p5.b_2(context, adUnitId, adRequest, loadCallback))
                return
            }
        }
        val requestParcel = adRequest.a
        val adapterCreator = ey()
        val requestConverter = k3_2.a
        try {
            val sizeParcel = zzq.n()
            val clientFactory = m.f.b
            Objects.requireNonNull(clientFactory)
            val adLoader = f_2(clientFactory, context, sizeParcel, adUnitId, adapterCreator).d(context, false) as h0_2?
            val optionsParcel = zzw(1)
            // With no loader, nothing is requested and loadCallback is never called.
            if (adLoader != null) {
                adLoader.x2(optionsParcel)
                adLoader.J1(jk(loadCallback, adUnitId))
                adLoader.v3(requestConverter.a(context, requestParcel))
            }
        } catch (e: RemoteException) {
            z50.i("#007 Could not call remote method.", e)
        }
    }

    fun loadYandexInterstitial(context: Context, adLoaded: (Boolean) -> Unit) {
        // A load already in flight makes this return without ever calling adLoaded; the load
        // listener clears the flag on success or failure.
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

    fun showAdmobInterstitial(activity: Activity, skipSkipFirstShowCheck: Boolean, adShowed: (Boolean) -> Unit) {
        // Premium users get true, so callers continue as if an ad had been shown.
        if (PremiumHelper.premiumState.d()!!) {
            adShowed(true)
            return
        }

        // While another ad is on screen, returns without calling adShowed.
        if (isShowingAd) {
            return
        }

        // With the check on, the first call only arms skipFirstShow and returns without calling
        // adShowed; dismissal clears it, so every other call shows.
        if (!skipSkipFirstShowCheck && !skipFirstShow) {
            skipFirstShow = true
            return
        }

        // Starts a load whose result is ignored and reports false at once; a later call can show
        // it.
        if (!isAdmobInterstitialLoaded()) {
            loadAdmobInterstitial(activity) {}
            adShowed(false)
            return
        }

        // The callback goes on before showing so the show and dismiss events reach it.
        admobInterstitial!!.b(
            AdmobShowCallback(activity, adShowed))
        admobInterstitial!!.d(activity)
    }

    fun showAppOpenAd(activity: Activity, adShowed: (Boolean) -> Unit) {
        if (PremiumHelper.premiumState.d()!!) {
            adShowed(true)
            return
        }

        if (!isAppOpenAdValid()) {
            adShowed(false)
            loadAppOpenAd(activity) {}
            return
        }

        if (isShowingAd) {
            return
        }

        appOpenAd!!.a(
            AppOpenShowCallback(activity, adShowed))

        appOpenAd!!.b(activity)
    }

    fun showYandexInterstitial(context: Context, adShowed: (Boolean) -> Unit) {
        if (PremiumHelper.premiumState.d()!!) {
            adShowed(true)
            return
        }

        if (yandexInterstitial == null || !yandexInterstitial!!.isLoaded) {
            adShowed(false)
            loadYandexInterstitial(context) {}
            return
        }

        // Replaces the load listener, so later load events on this ad are no longer handled.
        yandexInterstitial?.setInterstitialAdEventListener(
            YandexShowListener(context, adShowed)
        )
        yandexInterstitial?.show()
    }

    fun showInterstitial(activity: Activity) {
        if (PremiumHelper.premiumState.d()!!) {
            return
        }

        // A Yandex fallback runs only on a false result; a call dropped by the first-show skip
        // gets no callback and so no fallback.
        showAdmobInterstitial(activity, false) {
            if (!it) {
                showYandexInterstitial(activity) { }
            }
        }
    }

    private class AppOpenLoadCallback(private val adLoaded: (Boolean) -> Unit) :
        p5.a_2.a_3() {

        override fun x(ad: Any) {
            appOpenAd = (ad as p5.a_2)
            // Load time feeds the 4-hour validity check.
            appOpenLoadedTime = Date().time
            adLoaded(true)
        }

        override fun t(loadAdError: j_2) {
            // Clearing both keeps isAppOpenAdValid false until a later load succeeds.
            appOpenAd = null
            appOpenLoadedTime = 0
            adLoaded(false)
        }
    }

    private class AdmobLoadCallback(private val adLoaded: (Boolean) -> Unit) :
        w5.b_2() {

        override fun x(ad: Any) {
            admobInterstitial = (ad as w5.a_2)
            adLoaded(true)
        }

        override fun t(loadAdError: j_2) {
            admobInterstitial = null
            adLoaded(false)
        }
    }

    private class YandexLoadListener(private val adLoaded: (Boolean) -> Unit) : InterstitialAdEventListener {

        override fun onAdLoaded() {
            yandexLoading = false
            adLoaded(true)
        }

        override fun onAdFailedToLoad(adRequestError: AdRequestError) {
            yandexLoading = false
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

    private class AppOpenShowCallback(private val activity: Activity, private val callback: (Boolean) -> Unit) : androidx.activity.result.b_2() {
        override fun a() {
            // Each shown ad is dropped and a fresh load started before the caller hears of the
            // dismissal.
            appOpenAd = null
            isShowingAd = false
            loadAppOpenAd(activity) {}
            callback(true)
        }

        /**
         * A failed show keeps the ad reference.
         */
        override fun b(p0: n5.a_2) {
            callback(false)
        }

        override fun c() {
            isShowingAd = true
        }
    }

    private class AdmobShowCallback(private val activity: Activity, private val callback: (Boolean) -> Unit) : androidx.activity.result.b_2() {
        override fun a() {
            admobInterstitial = null
            isShowingAd = false
            skipFirstShow = false
            loadAdmobInterstitial(activity) {}
            callback(true)
        }

        override fun b(p0: n5.a_2) {
            callback(false)
        }

        override fun c() {
            isShowingAd = true
        }
    }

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

        override fun onImpression(p0: ImpressionData?) {
        }
    }
}

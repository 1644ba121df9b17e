/*
 * Every test creates one AppHost, starts MainActivity through it, drives the main looper with
 * idleFor or idleUntil, and calls close at the end. State that spans the process outlives a test:
 * AdManager's fields, PremiumHelper, ModState, InstallState, CountdownState and process-lifecycle
 * observers. close puts that state back by assignment or by reflection. activity, nav and
 * currentFragment dereference controller, so startActivity has to run first.
 */
package com.app.infinitymodinstaller

import android.Manifest
import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LifecycleRegistry
import androidx.recyclerview.widget.RecyclerView
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.navigation.fragment.NavHostFragment
import app.ads.AdManager
import app.install.InstallState
import app.install.ModState
import app.premium.CountdownState
import app.premium.PremiumHelper
import com.app.infinitymodinstaller.furniture.R
import com.app.infinitymodinstaller.items.ModInfoList
import com.app.infinitymodinstaller.ui.InstallFragment
import modserver.ModServer
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File
import java.net.Socket
import java.time.Duration

/**
 * Does the host's part for the app under Robolectric: the providers that the system creates at
 * process start, the permissions a user grants, the stand-in mod server, and the main looper.
 */
class AppHost {
    val app: Application = RuntimeEnvironment.getApplication()
    var controller: ActivityController<MainActivity>? = null

    fun grantStorage() = shadowOf(app).grantPermissions(
        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
    )

    fun startActivity(): MainActivity {
        // setup() runs create, start, postCreate, resume and visible, so the activity is on screen
        // when this returns.
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        return controller!!.get()
    }

    val activity: MainActivity get() = controller!!.get()

    val nav get() = (activity.supportFragmentManager.findFragmentById(R.id.fragmentContainerView) as NavHostFragment).navController

    /**
     * The NavHostFragment's primary navigation fragment is the screen shown now; every read looks
     * it up again.
     */
    val currentFragment get() = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainerView)!!.childFragmentManager.primaryNavigationFragment!!

    /** Runs the main looper, in real time for other threads' answers, until the condition holds. */
    fun idleUntil(timeoutMs: Long = 10_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            // Sleeping gives background threads time to answer. With the default 10_000 ms, the
            // loop runs about 500 rounds at most before check throws.
            Thread.sleep(20)
        }
    }

    /**
     * Advances the paused main looper's clock and runs every task due by then, including delayed
     * posts.
     */
    fun idleFor(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /** Leaves the splash: its bar or the first ad, then the hand-over. */
    fun passSplash() = idleUntil { idleFor(100); nav.currentDestination?.id != R.id.splashFragment }

    /** A premium user (no ads, no premium offer) on the main list, loaded from the stand-in server. */
    fun startOnMainList() {
        ensureModServer()
        PremiumHelper.premiumState.value = true
        startActivity()
        passSplash()
        // The list arrives asynchronously after the splash; the extra 100 ms lets the RecyclerView
        // bind the rows that pickMod clicks.
        idleUntil { ModState.modInfoList.value!!.isNotEmpty() }
        idleFor(100)
    }

    /** Clicks the row at this position of the list on screen (main or liked). */
    fun pickMod(position: Int) {
        // Throws when no holder is bound at this position, for example before layout.
        activity.findViewById<RecyclerView>(R.id.recyclerView).findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        idleFor(100)
    }

    val prefs get() = app.getSharedPreferences(MainActivity::class.java.name, 0)

    /** Ends the activity and puts the app's process-wide state back as a new process has it. */
    fun close() {
        // The ?. chain skips the lifecycle steps when no activity was started.
        controller?.pause()?.stop()?.destroy()
        idleFor(1000)
        val registry = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry
        // ProcessLifecycleOwner lives as long as the JVM, so observers added during one test would
        // still fire in the next. The registry has no public list of them, hence the private
        // observerMap.
        val observers = LifecycleRegistry::class.java.getDeclaredField("observerMap").apply { isAccessible = true }.get(registry)
        (observers as Iterable<Map.Entry<*, *>>).map { it.key }.forEach { registry.removeObserver(it as androidx.lifecycle.LifecycleObserver) }
        // AdManager is an object whose private fields keep their values between tests; they are
        // written back to null, false and 0 here.
        for (name in listOf("admobInterstitial", "appOpenAd", "yandexInterstitial")) set(AdManager, name, null)
        for (name in listOf("yandexLoading", "isShowingAd", "skipFirstShow")) set(AdManager, name, false)
        set(AdManager, "appOpenLoadedTime", 0L)
        PremiumHelper.premiumState.value = false
        PremiumHelper.skuDetails.value = null
        PremiumHelper.billingClient = null
        ModState.modInfoList.value = ModInfoList()
        ModState.likedModIds = mutableSetOf()
        InstallState.freeContent = false
        InstallState.downloadError.value = null
        CountdownState.running = false
        // 1800000 ms is 30 minutes.
        CountdownState.remainingMillis = 1800000L
        MyApp.rated = false
        InstallFragment.currentMod = null
    }

    /**
     * getDeclaredField looks only at the target's own class, so fields inherited from a superclass
     * are not found.
     */
    private fun set(target: Any, name: String, value: Any?) =
        target.javaClass.getDeclaredField(name).apply { isAccessible = true }.set(target, value)

    /** The texts on screen, top to bottom as the views are laid out. */
    fun visibleTexts(view: View = activity.window.decorView): List<String> = when {
        // isShown also checks the ancestors, so a hidden group hides every text inside it.
        !view.isShown -> emptyList()
        // Texts are trimmed and blank ones dropped, so empty labels produce no entries.
        view is TextView -> listOf(view.text.toString().trim()).filter { it.isNotEmpty() }
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    companion object {
        const val SERVER_PORT = 8089

        /** The stand-in mod server that R.string.primary_addr names, started unless it runs. */
        fun ensureModServer() {
            // A successful connection means a server from an earlier test in this JVM is still
            // listening, so a second one is not started.
            val running = try {
                Socket("127.0.0.1", SERVER_PORT).close(); true
            } catch (e: Exception) {
                false
            }
            if (!running) ModServer.start(SERVER_PORT, File("stubs/modserver/data"))
        }
    }
}

/*
 * Main screen. On create it restores the rated flag and the liked mod ids from this activity's
 * private preferences, requests the mod list over Volley from a URL built from string resources,
 * and wires the bottom navigation to the nav controller. It also handles the rating outcomes.
 * Submitting or declining persists the rated flag. Postponing sets it only in memory, so the next
 * launch reads false from preferences again.
 */
package com.app.infinitymodinstaller

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import callbacks.ViewVisibilityListener
import com.android.volley.toolbox.Volley
import com.app.infinitymodinstaller.furniture.R
import com.app.infinitymodinstaller.items.ModInfoList
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.Gson
import app.install.IntegerSetTypeToken
import app.install.InstallState
import app.install.ModListRequest
import install.ModListResponseListener
import app.install.ModState
import navigation.NavItemSelectedListener
import navigation.ViewDestinationListener
import network.ErrorListener
import rating.RatingListener
import java.lang.ref.WeakReference

class MainActivity : AppCompatActivity(), RatingListener {

    val rateKey: String = "RATE"

    /**
     * Sets the flag both in MyApp and in preferences, so later launches restore it in onCreate;
     * apply() writes asynchronously.
     */
    fun markRated() {
        MyApp.rated = true
        val sharedPref = getPreferences(MODE_PRIVATE)
        with(sharedPref.edit()){
            putBoolean(rateKey, true)
            apply()
        }
    }

    override fun onRatingPostponed() {
        MyApp.rated = true
    }

    @SuppressLint("StringFormatMatches")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.main_activity)

        // A non-blank error is reset to null once observed, so the same error is not handled
        // again. The null set here reaches this observer again, and the blank check ignores it.
        InstallState.downloadError.observe(this) {
            if (!it.isNullOrBlank()) {
                InstallState.downloadError.value = null
            }
        }

        val modPacksId = getString(R.string.mods_id)
        // The address is stored URL-safe Base64 encoded behind a 3-character prefix
        val bytes = Base64.decode(getString(R.string.primary_addr), Base64.URL_SAFE)
        // The text left after dropping the prefix is used as a format pattern, and mods_id is
        // substituted into it.
        val url = String.format(String(bytes).drop(3), modPacksId)
        
        val prefs = getPreferences(MODE_PRIVATE)
        MyApp.rated = prefs.getBoolean(rateKey, false)

        // Liked ids are stored as JSON under LIKE. A missing or blank value leaves
        // ModState.likedModIds as it was.
        val savedJson = prefs.getString("LIKE", "")

        if (!savedJson.isNullOrBlank()) {
            val itemType = IntegerSetTypeToken().type
            ModState.likedModIds = Gson().fromJson(savedJson, itemType)
        }

        // The result arrives asynchronously through ModListResponseListener or ErrorListener, and
        // both receive this activity.
        Volley.newRequestQueue(this).add(
            ModListRequest(
                url,
                ModInfoList::class.java,
                ModListResponseListener(this@MainActivity),
                ErrorListener(this)
            )
        )

        val navHost = supportFragmentManager.findFragmentById(R.id.fragmentContainerView) as NavHostFragment
        val nav = navHost.navController
        val bottomNavigationView = findViewById<BottomNavigationView>(R.id.bottomNavigationView)
        bottomNavigationView.setOnItemSelectedListener(NavItemSelectedListener(nav))
        val weak = WeakReference(bottomNavigationView)
        nav.addOnDestinationChangedListener(ViewDestinationListener(weak, nav))
        nav.addOnDestinationChangedListener(ViewVisibilityListener(bottomNavigationView))
    }

    override fun onRatingSubmitted(rating: Int, comment: String) {
        markRated()

        // Only ratings of 4 or more open the store page. For example, a 3 only persists the flag.
        // The market: scheme is tried first, and the web URL is used when no app handles it.
        if (rating >= 4) {
            val appId: String = packageName
            try {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appId")))
            } catch (ex: ActivityNotFoundException) {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$appId")))
            }
        }
    }

    override fun onRatingDeclined() {
        markRated()
    }
}

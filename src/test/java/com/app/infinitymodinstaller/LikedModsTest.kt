/*
 * Opens the liked-mods screen through the bottom bar from saved likes, and separately scores a
 * codec with LikedModsObserver. openLiked writes LIKE and RATE before the activity starts, so the
 * first load builds the list from those preferences.
 */
package com.app.infinitymodinstaller

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.callbacks.LikedModsObserver
import com.app.infinitymodinstaller.furniture.R
import com.app.infinitymodinstaller.ui.InstallFragment
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.mediacodec.MediaCodecInfo
import com.google.android.exoplayer2.util.MimeTypes
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LikedModsTest {
    private val host = AppHost()

    @After
    fun close() = host.close()

    private fun openLiked(savedLikes: String): RecyclerView {
        host.prefs.edit().putString("LIKE", savedLikes).putBoolean("RATE", true).commit()
        host.startOnMainList()
        // Setting selectedItemId goes through the bar's item listener the way a tap would, and
        // navigates to userLikeFragment.
        host.activity.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.userLikeFragment
        host.idleFor(100)
        return host.activity.findViewById(R.id.recyclerView)
    }

    @Test
    fun listsExactlyTheLikedModsAndOpensAPick() {
        // 105 is saved before 101, yet Modern Sofas (101) appears above Bathroom Pack (105), as
        // pickMod(1) confirms. The screen follows the main list's order, not the saved one.
        openLiked("[105,101]")
        assertEquals(View.GONE, host.activity.findViewById<TextView>(R.id.emptyView).visibility)
        // dropLast(3) removes the three visible texts that come after the list.
        assertEquals(listOf("Modern Sofas", "Bathroom Pack"), host.visibleTexts().dropLast(3))
        host.pickMod(1)
        assertEquals(R.id.installFragment, host.nav.currentDestination!!.id)
        assertEquals(105, InstallFragment.currentMod!!.id)
    }

    @Test
    fun noLikesShowsTheEmptyView() {
        val list = openLiked("[]")
        assertEquals(0, list.adapter!!.itemCount)
        assertEquals(View.VISIBLE, host.activity.findViewById<TextView>(R.id.emptyView).visibility)
    }

    @Test
    fun scoresACodecByTheFormatItSupports() {
        val aac = MediaCodecInfo.newInstance("c2.test.aac.decoder", MimeTypes.AUDIO_AAC, MimeTypes.AUDIO_AAC, null, false, true, false, false, false)
        val format = Format.Builder().setSampleMimeType(MimeTypes.AUDIO_AAC)
        // A format that names only the codec's MIME type scores 1.
        assertEquals(1, LikedModsObserver(format.build()).getScore(aac))
        // The codec reports no audio capabilities, so no given sample rate is supported.
        assertEquals(0, LikedModsObserver(format.setSampleRate(44_100).build()).getScore(aac))
    }
}

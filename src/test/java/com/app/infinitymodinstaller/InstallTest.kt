/*
 * Follows a mod from the main list into InstallFragment for a premium user who has already rated,
 * against the local mod server. fragment.stage tracks the download and install steps, and the
 * install button's text follows them through Install, Check and Open.
 */
package com.app.infinitymodinstaller

import android.Manifest
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Environment
import android.widget.Button
import android.widget.ImageButton
import androidx.recyclerview.widget.RecyclerView
import app.install.ModState
import com.app.infinitymodinstaller.furniture.R
import com.app.infinitymodinstaller.items.ModInfo
import com.app.infinitymodinstaller.items.PackFile
import com.app.infinitymodinstaller.items.PackWrapper
import com.app.infinitymodinstaller.items.TextWrapper
import com.app.infinitymodinstaller.ui.InstallFragment
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class InstallTest {
    private val host = AppHost()

    @After
    fun close() = host.close()

    private val fragment get() = host.currentFragment as InstallFragment
    private val installButton get() = host.activity.findViewById<Button>(R.id.installBtn)

    /** A rated premium user opens the mod at this position of the main list. */
    private fun openMod(position: Int) {
        // commit() writes synchronously, so the flag is stored before the activity starts.
        host.prefs.edit().putBoolean("RATE", true).commit()
        host.startOnMainList()
        host.pickMod(position)
    }

    /** Picks the pack file with this chip id and downloads it. */
    private fun download(chipId: Int) {
        installButton.performClick()
        host.idleFor(100)
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        // Chip 1 of the first mod leads to modern_sofas_lite.mcpack; chip 0 leads to the single
        // pack of the replaced mod.
        dialog.findViewById<ChipGroup>(R.id.chipGroup).findViewById<Chip>(chipId).performClick()
        dialog.findViewById<Button>(R.id.btnDialog).performClick()
    }

    @Test
    fun walksFromDownloadToOpenInTheGame() {
        host.grantStorage()
        openMod(0)
        // drop(1) skips the first visible text, which leaves the title and the description.
        assertEquals(listOf("Modern Sofas", "Comfortable sofas and armchairs in six colours."), host.visibleTexts().drop(1).take(2))
        assertEquals(2, host.activity.findViewById<RecyclerView>(R.id.picturesRecyclerView).adapter!!.itemCount)

        download(1)
        // The download runs against the server in real time, so the test waits for stage 2 instead
        // of a fixed time.
        host.idleUntil { fragment.stage == 2 }
        val file = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "infinitymod/modern_sofas_lite.mcpack")
        assertEquals(File("stubs/modserver/data/files/modern_sofas_lite.mcpack").readText(), file.readText())
        assertTrue(File(file.parentFile, ".nomedia").exists())
        assertEquals("Install", installButton.text)

        installButton.performClick()
        // Install and Check each advance only after a delay; 5 s and 7 s of looper time cover
        // them.
        host.idleFor(5_000)
        assertEquals("Check", installButton.text)
        installButton.performClick()
        host.idleFor(7_000)
        assertEquals("Open", installButton.text)

        installButton.performClick()
        // Open starts an activity whose URI carries the downloaded file's path as the import
        // parameter.
        assertEquals(Uri.parse("minecraft://?import=${file.path}"), shadowOf(host.activity).nextStartedActivity.data)
    }

    @Test
    fun aLikeTintsTheButtonAndSurvivesARestart() {
        openMod(2)
        val like = host.activity.findViewById<ImageButton>(R.id.likeBtn)
        assertEquals(host.app.getColor(R.color.like_btn), like.imageTintList!!.defaultColor)
        like.performClick()
        assertEquals(host.app.getColor(R.color.black), like.imageTintList!!.defaultColor)
        // Likes are saved under LIKE as a bracketed id list; the mod at position 2 has id 103.
        assertEquals("[103]", host.prefs.getString("LIKE", null))

        // The activity is destroyed and the in-memory likes are cleared, so 103 can only come back
        // from preferences.
        host.controller!!.pause().stop().destroy()
        ModState.likedModIds = mutableSetOf()
        ModState.modInfoList.value = com.app.infinitymodinstaller.items.ModInfoList()
        host.startOnMainList()
        assertEquals(setOf(103), ModState.likedModIds)
        assertEquals(listOf(103), ModState.modInfoList.value!!.filter { it.like }.map { it.id })
    }

    @Test
    fun aFailingDownloadShowsTheError() {
        host.grantStorage()
        openMod(1)
        val missing = PackFile("missing.mcpack", "Missing", "http://127.0.0.1:${AppHost.SERVER_PORT}/files/missing.mcpack")
        // currentMod is replaced after the fragment opened, so the dialog offers only the missing
        // pack, as chip 0.
        InstallFragment.currentMod = ModInfo(9, true, TextWrapper("Gone"), TextWrapper(""), null, PackWrapper(listOf(missing)))
        download(0)
        // The failed request answers asynchronously, so the test waits until a toast shows up.
        host.idleUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(host.app.getString(R.string.download_error), ShadowToast.getTextOfLatestToast())
        assertEquals(1, fragment.stage)
    }

    @Test
    fun withoutStorageTheUserIsAskedAndNoFileIsPicked() {
        openMod(0)
        installButton.performClick()
        host.idleFor(100)
        // Without storage permission no pack dialog opens; both storage permissions are requested
        // instead, and the stage stays at 1.
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
        val asked = shadowOf(host.activity).lastRequestedPermission.requestedPermissions.toList()
        assertEquals(listOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE), asked)
        assertEquals(1, fragment.stage)
    }
}

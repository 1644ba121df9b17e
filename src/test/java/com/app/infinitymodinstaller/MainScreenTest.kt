/*
 * Checks under Robolectric that the mod list screen shows mods 101 to 105 in order, merges the
 * saved likes into them and opens the install screen for a tapped row. It also checks that an
 * empty answer and a refused connection both end in the download_error text. Each test gets its
 * own AppHost and closes it in close. The mod list and the download error are shared LiveData in
 * ModState and InstallState, which the tests read and reset directly.
 */
package com.app.infinitymodinstaller

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import app.install.InstallState
import app.install.ModListRequest
import app.install.ModState
import com.android.volley.toolbox.Volley
import com.app.infinitymodinstaller.furniture.R
import com.app.infinitymodinstaller.items.ModInfoList
import com.app.infinitymodinstaller.ui.InstallFragment
import com.sun.net.httpserver.HttpServer
import install.ModListResponseListener
import network.ErrorListener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    private val host = AppHost()

    @After
    fun close() = host.close()

    @Test
    fun listsTheServersModsAndOpensAPick() {
        // Written before start so the screen finds them: "LIKE" is a JSON array of liked ids, so
        // only 102 comes back liked. "RATE" true marks the user as rated, and RatingTest shows an
        // unrated pick opens the rating dialog instead of the mod.
        host.prefs.edit().putString("LIKE", "[102]").putBoolean("RATE", true).commit()
        host.startOnMainList()
        assertEquals(R.id.mainFragment, host.nav.currentDestination!!.id)

        val mods = ModState.modInfoList.value!!
        // Row order follows the answer, and the like flags come from the saved "LIKE" set, so 102
        // is the one mod that is both free and liked.
        assertEquals(listOf(101, 102, 103, 104, 105), mods.map { it.id })
        assertEquals(listOf(false, true, false, true, false), mods.map { it.freeContent })
        assertEquals(listOf(false, true, false, false, false), mods.map { it.like })
        assertEquals(5, host.activity.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)
        // The first visible text comes before the rows and is dropped; the next five are the
        // titles in row order.
        assertEquals(listOf("Modern Sofas", "Kitchen Set", "Lamps and Lights", "Garden Furniture", "Bathroom Pack"), host.visibleTexts().drop(1).take(5))

        // Row 1 is mod 102, as the current-mod check below confirms.
        host.pickMod(1)
        assertEquals(R.id.installFragment, host.nav.currentDestination!!.id)
        assertEquals(102, InstallFragment.currentMod!!.id)
    }

    @Test
    fun anEmptyAnswerOrAnUnreachableServerIsADownloadError() {
        val errors = mutableListOf<String?>()
        InstallState.downloadError.observeForever { errors.add(it) }
        // Port 0 lets the system choose a free port. Every path gets the two-byte body [], a valid
        // but empty list.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { it.sendResponseHeaders(200, 2); it.responseBody.use { out -> out.write("[]".toByteArray()) } }
        server.start()
        // A plain Activity, not MainActivity, gives the queue and listeners a context without
        // starting the app's screens.
        val activity = Robolectric.buildActivity(Activity::class.java).create().get()
        val queue = Volley.newRequestQueue(activity)
        val expected = activity.getString(R.string.download_error)
        // Nothing listens on port 1, so the second url fails to connect; both urls must produce
        // the same download_error text.
        for (url in listOf("http://127.0.0.1:${server.address.port}/posts", "http://127.0.0.1:1/posts")) {
            errors.clear()
            queue.add(ModListRequest(url, ModInfoList::class.java, ModListResponseListener(activity), ErrorListener(activity)))
            // Volley delivers answers on the main looper, so the test idles until the error
            // arrives instead of asserting at once.
            host.idleUntil { expected in errors }
            // Cleared so the next url, and later tests, start with no error pending.
            InstallState.downloadError.value = null
        }
        server.stop(0)
        // After both failures the shared list is empty, not null, or the !! would throw.
        assertEquals(0, ModState.modInfoList.value!!.size)
    }
}

/*
 * Runs the start with storage granted, then lays the window out at 1080×1920 and draws it into a
 * bitmap saved as a PNG. NATIVE graphics mode makes Robolectric draw real pixels into that bitmap.
 */
package com.app.infinitymodinstaller

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The app's start, kept out of the default test run (see README): the host's part, then MyApp
 * and MainActivity up to the first full screen, whose texts are printed and picture saved.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @Test
    fun start() {
        AppHost.ensureModServer()
        val host = AppHost()
        host.grantStorage()
        host.startActivity()
        host.passSplash()
        host.idleFor(1000)
        // Prefers the destination's label from the graph and falls back to the fragment's class
        // name when no label is set.
        val screen = host.nav.currentDestination!!.label ?: host.currentFragment.javaClass.simpleName
        println("Reached: $screen")
        host.visibleTexts().forEach { println("  $it") }
        val root = host.activity.window.decorView
        // The decor view is measured and laid out at exactly the bitmap's size, so the drawing
        // fills the whole picture.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        val bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The quality argument has no effect on lossless PNG, and the target folder must already
        // exist for the stream to open.
        File("target/app-start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Picture: target/app-start.png")
    }
}

/*
 * Moves the splash progress bar up by 1 every 68 ms until it reaches 100, which takes about 6.8 s
 * from 0. It then finishes loading unless isAdLoaded is already set.
 */
package app.ui.callbacks

import com.app.infinitymodinstaller.ui.SplashFragment
import kotlinx.coroutines.delay

suspend fun SplashLoadTask(fragment: SplashFragment) {
    while (fragment.binding!!.progressBar.progress < 100) {
        fragment.binding!!.progressBar.progress += 1
        delay(68)
    }

    if (!fragment.isAdLoaded) {
        SplashFragment.onLoadFinished(fragment)
    }
}

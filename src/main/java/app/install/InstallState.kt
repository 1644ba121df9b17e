package app.install

import androidx.lifecycle.s_2

object InstallState {
    /**
     * Flipped after each mod in ModListRequest. The value carries over between requests.
     */
    var freeContent: Boolean = false
    val downloadError: s_2<String?> = s_2(null)
}

/*
 * Process-wide install state: the free-content toggle and the latest download error.
 */
package app.install

import androidx.lifecycle.MutableLiveData

object InstallState {
    var freeContent: Boolean = false
    val downloadError: MutableLiveData<String?> = MutableLiveData(null)
}

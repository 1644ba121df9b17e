/*
 * Shared countdown state that RefreshCountdownTimer updates; it starts at thirty minutes.
 */
package app.premium

import androidx.lifecycle.MutableLiveData

object CountdownState{
    val remainingSeconds: MutableLiveData<Long> = MutableLiveData<Long>()
    var remainingMillis = 1800000L
    var running = false
}

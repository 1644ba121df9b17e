package app.premium

import androidx.lifecycle.s_2

object CountdownState{
    val remainingSeconds: s_2<Long> = s_2<Long>()
    /**
     * 1,800,000 ms is 30 minutes; RefreshCountdownTimer resets to it on finish.
     */
    var remainingMillis = 1800000L
    var running = false
}

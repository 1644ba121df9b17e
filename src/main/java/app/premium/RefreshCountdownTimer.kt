package app.premium

import android.os.CountDownTimer

// Обратный отсчёт с шагом в секунду; по завершении состояние сбрасывается и таймер перезапускается
class RefreshCountdownTimer(millis: Long) : CountDownTimer(millis, 1000) {

    override fun onTick(millisUntilFinished: Long) {
        CountdownState.remainingMillis = millisUntilFinished
        // Integer division, so 59,999 ms shows as 59 seconds.
        CountdownState.remainingSeconds.value = millisUntilFinished / 1000
    }

    /**
     * start() reuses the constructor's millis; remainingMillis is reset only for readers.
     */
    override fun onFinish() {
        CountdownState.running = false
        CountdownState.remainingMillis = 1800000
        start()
    }
}

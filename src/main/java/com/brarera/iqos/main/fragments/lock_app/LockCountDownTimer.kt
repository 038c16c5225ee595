package com.brarera.iqos.main.fragments.lock_app

import android.os.CountDownTimer

/**
 * The interval is 60,000 ms, so the callback fires once per minute, not per second.
 */
class LockCountDownTimer(millisInFuture: Long, private val callback: LockTimerCallback) : CountDownTimer(millisInFuture, 1000 * 60) {
    interface LockTimerCallback {
        fun onTick2(millis: Long)
        fun onFinish2()
    }

    companion object {
        @JvmField
        val TAG: String = LockCountDownTimer::class.java.simpleName
    }

    /**
     * Forwards to the callback under different names.
     */
    override fun onFinish() {
        callback.onFinish2()
    }

    override fun onTick(millisUntilFinished: Long) {
        callback.onTick2(millisUntilFinished)
    }
}

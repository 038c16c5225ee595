/*
 * Counts down to the lock end in one-minute steps. It passes each tick's remaining millis, then
 * the finish, to the LockTimerCallback. start must be called on it, as AgeGatePresenter does.
 */
package com.brarera.iqos.main.fragments.lock_app

import android.os.CountDownTimer

class LockCountDownTimer(millisInFuture: Long, private val callback: LockTimerCallback) : CountDownTimer(millisInFuture, 1000 * 60) {
    interface LockTimerCallback {
        fun onLockTick(millis: Long)
        fun onLockFinish()
    }

    companion object {
        @JvmField
        val TAG: String = LockCountDownTimer::class.java.simpleName
    }

    override fun onFinish() {
        callback.onLockFinish()
    }

    override fun onTick(millisUntilFinished: Long) {
        callback.onLockTick(millisUntilFinished)
    }
}

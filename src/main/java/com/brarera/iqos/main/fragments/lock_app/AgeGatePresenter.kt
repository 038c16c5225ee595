/*
 * Runs the app lock after the age check. onLockAction finds the lock end (the given endTime or a
 * freshly stored one), shows the remaining minutes in a localized message and starts a countdown
 * that ticks each minute. Ticks refresh the message. When the countdown ends, the stored end is
 * cleared and the flow returns to AGE_GATE.
 */
package com.brarera.iqos.main.fragments.lock_app

import android.preference.PreferenceManager
import com.brarera.iqos.helpers.TimeUtils
import com.brarera.iqos.helpers.configuration.ConfigManager
import com.brarera.iqos.reader.helpers.AppPreferences
import com.brarera.iqos.viewpresenter.BasePresenter

class AgeGatePresenter(view: LockScreenContract,private val endTime: Long?): BasePresenter<LockScreenContract>(view), LockScreenListener, LockCountDownTimer.LockTimerCallback {
    private val descriptionFormat: String
    private var timer: LockCountDownTimer? = null
    private val requiredAge: Int

    /**
     * Despite the name, this is an absolute end time: now plus the configured lock minutes, or 30
     * when the flow config gives none.
     */
    private val lockDurationInMillis: Long
        get() = TimeUtils.addMinutes(TimeUtils.getCurrentTimeMillis(), loadRequiredAge())

    private fun loadRequiredAge() = ConfigManager.getInstance().flowConfig?.getLockDurationMinutes() ?: 30

    private val remainingMillis: Long
        get () {
            // With no endTime, each read starts a new lock: it overwrites the stored end, then
            // measures the time left until it.
            return endTime?.let { return@let TimeUtils.getMillisUntil(it) } ?: run {
                startLock()
                TimeUtils.getMillisUntil(storedLockEnd)
            }
        }

    init {
        requiredAge = getRequiredAge()
        descriptionFormat = loadDescription()
    }

    private fun loadDescription() = ConfigManager.getInstance().getLocalizedString("APP_LOCKED_DESCRIPTION")

    private fun startLock() {
        clearLockState()
        saveLockEnd(lockDurationInMillis)
    }

    private fun clearLockState() = AppPreferences.getInstance().clearLockEndTime()

    private val storedLockEnd: Long
        get() = AppPreferences.getInstance().lockEndTime

    private fun setSoftGateShown() = PreferenceManager.getDefaultSharedPreferences(hostActivity).edit().putBoolean("SHOULD_SHOW_SOFT_GATE_KEY", true).apply()

    /**
     * Only a Double config value counts, so 21.0 gives 21, while a missing or differently typed
     * value gives 18.
     */
    private fun getRequiredAge() = ConfigManager.getInstance().getConfigValue("APP_USE_REQUIRED_AGE").let {
        if (it is Double) it.toInt() else 18
    }

    private fun startTimer(millis: Long) {
        timer?.cancel()
        timer = LockCountDownTimer(millis, this)
    }

    private fun saveLockEnd(millis: Long) {
        AppPreferences.getInstance().lockEndTime = millis
    }

    private fun showRemaining(remainingMinutes: Int) {
        presenter.lockMessage.setTextSaveStyle(String.format(descriptionFormat, requiredAge, remainingMinutes))
    }

    override fun onLockTick(millis: Long) {
        // Shows one minute more than TimeUtils.toMinutes gives, unlike onLockAction, which shows
        // the value unchanged.
        showRemaining(TimeUtils.toMinutes(millis) + 1)
    }

    override fun onLockAction() {
        setSoftGateShown()
        val millis = remainingMillis
        showRemaining(TimeUtils.toMinutes(millis))
        startTimer(millis)
        timer!!.start()
    }

    override fun onDestroy() {
        timer?.cancel()
    }

    override fun onLockFinish() {
        clearLockState()
        presenter.runAfterUnlock(null)
        navigateTo("AGE_GATE")
    }
}

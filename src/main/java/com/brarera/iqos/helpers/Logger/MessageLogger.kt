/*
 * Defines the MessageLogger contract, which sends one Data payload and reports the outcome through
 * a BlockingResult. It also defines WorkManagerLogger, a BusTransport that turns debug, info and
 * error calls into background WorkManager jobs. Every overload passes its level and an optional
 * dusn and bus type to enqueueLog. enqueueLog builds a Data record with app, user, market and time
 * fields and enqueues a LogsWorker under the unique name "upload logs". ConnectionTypeMapper maps
 * a device connection type to the matching bus type.
 */
package com.brarera.iqos.helpers.Logger

import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.transport.bus.BusTransport
import appinfo.AppInfo
import com.brarera.iqos.helpers.usermanager.UserSettings
import com.brarera.iqos.main.application.IQOSApplication
import com.brarera.iqos.reader.helpers.AppPreferences
import com.brarera.iqossdk.connection.ConnectionType
import concurrency.BlockingResult
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

interface MessageLogger {

    fun log(message: Data): BlockingResult<Boolean>

    companion object ConnectionTypeMapper {
        // The when has no else branch, so a new ConnectionType constant will not compile until it
        // is mapped here.
        fun toScopeType(connectionType: ConnectionType): BusTransport.BusType {
            return when (connectionType) {
                ConnectionType.BLE_DEVICE_CONNECTION -> BusTransport.BusType.BLE
                ConnectionType.USB_DEVICE_CONNECTION -> BusTransport.BusType.USB
            }
        }
    }

    /**
     * The constant's name is written as the "level" field of each record.
     */
    private enum class LogLevel {
        DEBUG, INFO, ERROR
    }

    object WorkManagerLogger : BusTransport {
        /**
         * Formats epoch milliseconds in UTC with a literal Z, so 0 ms becomes
         * "1970-01-01T00:00:00Z".
         */
        private val DATE_FORMAT: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
            .apply { timeZone = TimeZone.getTimeZone("UTC") }
        /**
         * Computed once, when the object is first used, and shared by every record.
         */
        private val APP_ID = "android_" + AppInfo.getInstance().getVersion()

        private fun enqueueLog(
            message: String,
            dusn: String?,
            messageScope: BusTransport.ChannelType,
            level: LogLevel,
            busType: BusTransport.BusType?
        ) {
            val data = Data.Builder()
            val currentDatetime = System.currentTimeMillis()
            // Joins the uppercased country and province ISO codes, so country "es" with province
            // "ib" gives "ESIB". Without a province, only the country is used, giving "ES".
            val marketStr =
                AppPreferences.getInstance().getSelectedProvinceIso()?.let {
                    AppPreferences.getInstance().getSelectedCountryIso().uppercase(Locale.ROOT) +
                            it.uppercase(Locale.ROOT)
                } ?: AppPreferences.getInstance().getSelectedCountryIso().uppercase(Locale.ROOT)

            data.putString("app_id", APP_ID)
            // connection_type is written only when a bus type is passed, and dusn below only when
            // it is non-null, so those keys can be missing from the record.
            busType?.let {
                data.putString("connection_type", it.name)
            }
            data.putString("consumer_id", UserSettings.getInstance().getStoredUserToken())
            data.putString("message", message)
            data.putString("level", level.name)
            data.putString("message_scope", messageScope.name)
            data.putString("market", marketStr)
            // The same millisecond value feeds both the numeric timestamp, which CloudWatchLogger
            // reads as the event time, and the formatted date string.
            data.putLong("timestamp", currentDatetime)
            dusn?.let { data.putString("dusn", it) }
            data.putString("date", DATE_FORMAT.format(currentDatetime))
            data.putString("environment", "STORE")

            // The built Data becomes the input data of the LogsWorker job.
            val build = OneTimeWorkRequest.Builder(LogsWorker::class.java)
                .setInputData(data.build())
                .build()

            // With APPEND_OR_REPLACE, each new job is chained after any pending "upload logs"
            // work, so records upload one at a time in order. If the pending chain has failed or
            // been cancelled, it is replaced by a new one.
            WorkManager.getInstance(IQOSApplication.getInstance())
                .enqueueUniqueWork(
                    "upload logs",
                    ExistingWorkPolicy.APPEND_OR_REPLACE,
                    build
                )
        }

        override fun debug(
            message: String,
            dusn: String?,
            messageScope: BusTransport.ChannelType,
            busType: BusTransport.BusType?
        ) {
            enqueueLog(message, dusn, messageScope, LogLevel.DEBUG, busType)
        }

        /**
         * Overloads without a dusn or bus type pass null, so the record has no dusn or
         * connection_type key.
         */
        override fun debug(message: String, messageScope: BusTransport.ChannelType) {
            enqueueLog(message, null, messageScope, LogLevel.DEBUG, null)
        }

        override fun error(
            message: String,
            dusn: String?,
            messageScope: BusTransport.ChannelType
        ) {
            // The error and info overloads that take no bus type also omit connection_type.
            enqueueLog(message, dusn, messageScope, LogLevel.ERROR, null)
        }

        override fun debug(
            message: String,
            dusn: String?,
            messageScope: BusTransport.ChannelType
        ) {
            enqueueLog(message, dusn, messageScope, LogLevel.DEBUG, null)
        }

        override fun error(message: String, messageScope: BusTransport.ChannelType) {
            enqueueLog(message, null, messageScope, LogLevel.ERROR, null)
        }

        override fun error(
            message: String,
            dusn: String?,
            messageScope: BusTransport.ChannelType,
            busType: BusTransport.BusType?
        ) {
            enqueueLog(message, dusn, messageScope, LogLevel.ERROR, busType)
        }

        override fun info(message: String, messageScope: BusTransport.ChannelType) {
            enqueueLog(message, null, messageScope, LogLevel.INFO, null)
        }

        override fun info(
            message: String,
            dusn: String?,
            messageScope: BusTransport.ChannelType
        ) {
            enqueueLog(message, dusn, messageScope, LogLevel.INFO, null)
        }

        override fun info(
            message: String,
            dusn: String?,
            messageScope: BusTransport.ChannelType,
            busType: BusTransport.BusType?
        ) {
            enqueueLog(message, dusn, messageScope, LogLevel.INFO, busType)
        }
    }
}

/*
 * Implements the Amplitude common Logger by printing messages to standard output, filtered by a
 * mutable log mode. A companion instance is provided for callers to share.
 */
package app.log.console

import com.amplitude.common.Logger
import com.amplitude.common.Logger.LogMode as LogLevel

class ConsoleLogger : Logger {
    companion object {
        val instance: ConsoleLogger = ConsoleLogger()
    }

    /**
     * This is public and mutable, so changing it on the shared instance changes filtering for
     * every caller using that instance.
     */
    override var logMode: LogLevel = LogLevel.INFO

    // Prints only messages at or above the current log mode.
    private fun log(level: LogLevel, message: String) {
        // Enum comparison follows the declaration order of LogMode, so which levels pass depends
        // on how its constants are ordered.
        if (logMode <= level) println(message)
    }

    override fun debug(message: String) = log(LogLevel.DEBUG, message)
    override fun error(message: String) = log(LogLevel.ERROR, message)
    override fun info(message: String) = log(LogLevel.INFO, message)
    override fun warn(message: String) = log(LogLevel.WARN, message)
}

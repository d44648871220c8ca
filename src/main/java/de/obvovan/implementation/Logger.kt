/*
 * Declares the logging contract: four severities, a one-time init, and a general logMessage with
 * per-level shortcuts whose defaults decide whether Crashlytics is told.
 */
package de.obvovan.implementation

interface Logger {

    enum class LogType {
        DEBUG,
        INFO,
        WARNING,
        ERROR
    }

    fun init()

    fun logMessage(logType: LogType, tag: String? = null, message: String, throwable: Throwable? = null, reportToCrashlytics: Boolean = false)
    fun i(tag: String? = null, message: String, reportToCrashlytics: Boolean = false)
    fun d(tag: String? = null, message: String, reportToCrashlytics: Boolean = false)
    /**
     * Warnings and errors report to Crashlytics by default, while debug and info do not.
     */
    fun w(tag: String? = null, message: String, reportToCrashlytics: Boolean = true)
    fun e(tag: String? = null, message: String, throwable: Throwable? = null, reportToCrashlytics: Boolean = true)
}

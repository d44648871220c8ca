/*
 * Keeps one shared Logger and provides the logD, logE, logI and logW extensions on any receiver,
 * which forward to it. Until init runs, these calls do nothing.
 */
package de.obvovan.implementation

/**
 * Holds the [Logger] passed to [init] so it can be reached without injecting it.
 */
object OneLogger {
    /**
     * This can only be set through init, and the last call wins.
     */
    var logger: Logger? = null
        private set

    fun init(logger: Logger) {
        this.logger = logger
    }
}

/**
 * The receiver is unused; it only makes the function callable on any object.
 */
fun <T> T.logD(message: String, tag: String? = null, reportToCrashlytics: Boolean = false) {
    OneLogger.logger?.d(tag, message, reportToCrashlytics)
}

fun <T> T.logE(
    message: String,
    tag: String? = null,
    throwable: Throwable? = null,
    reportToCrashlytics: Boolean = true
) {
    OneLogger.logger?.e(tag, message, throwable, reportToCrashlytics)
}

fun <T> T.logI(message: String, tag: String? = null, reportToCrashlytics: Boolean = false) {
    OneLogger.logger?.i(tag, message, reportToCrashlytics)
}

fun <T> T.logW(message: String, tag: String? = null, reportToCrashlytics: Boolean = true) {
    OneLogger.logger?.w(tag, message, reportToCrashlytics)
}

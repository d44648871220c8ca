package de.obvovan.implementation

/**
 * Each helper does nothing while OneLogger.logger is null. By default, only errors and warnings
 * are also reported to Crashlytics.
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

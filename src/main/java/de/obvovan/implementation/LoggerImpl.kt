/*
 * Routes every log call to Timber, forwards higher levels to CompanionLogger.messages, and sends
 * requested messages to Crashlytics outside debuggable builds. The shortcuts fix a LogType and
 * delegate to logMessage, which picks the Timber tag, maps the type to an Android priority and a
 * MessageLogger level, then dispatches. init must run first so that Timber has a tree and
 * OneLogger points at this instance.
 */
package de.obvovan.implementation

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import de.obvovan.stern.functionality.buildinfo.abstractions.BuildInfoProvider
import de.elletec.companionapp.logging.logger.CompanionLogger
import de.elletec.companionapp.logging.logger.MessageLogger
import javax.inject.Inject
import timber.log.Timber

class LoggerImpl @Inject constructor(
    private val buildInfoProvider: BuildInfoProvider,
    private val crashlytics: FirebaseCrashlytics,
) : Logger {

    override fun init() {
        // Timber discards messages until a tree is planted.
        Timber.plant(Timber.DebugTree())
        OneLogger.init(this)
    }

    override fun logMessage(
        logType: Logger.LogType,
        tag: String?,
        message: String,
        throwable: Throwable?,
        reportToCrashlytics: Boolean
    ) {
        val timber =
            if (tag != null) {
                // A blank tag, like a null one, falls back to the untagged Timber facade.
                tag.takeIf { it.isNotBlank() }?.let { Timber.tag(it) } ?: Timber
            } else {
                Timber
            }
        val (prio, level: MessageLogger.Type) = when (logType) {
            Logger.LogType.DEBUG -> {
                Log.DEBUG to MessageLogger.Type.Debug
            }

            Logger.LogType.INFO -> {
                Log.INFO to MessageLogger.Type.Info
            }

            Logger.LogType.WARNING -> {
                Log.WARN to MessageLogger.Type.Warning
            }

            Logger.LogType.ERROR -> {
                Log.ERROR to MessageLogger.Type.Error
            }
        }
        timber.log(priority = prio, throwable, message)
        // Forwards only levels declared after Info in MessageLogger.Type, so this test depends on
        // that enum's order.
        if (level.ordinal > MessageLogger.Type.Info.ordinal) {
            CompanionLogger.messages.log(level, throwable, message, tag)
        }
        // Crashlytics gets the line only outside debuggable builds, and a null tag still gives a
        // leading ": ", for example ": Timeout".
        if (!buildInfoProvider.getBuildInfo().isDebuggable && reportToCrashlytics) {
            // Only the first 256 characters of the message are sent to Crashlytics.
            crashlytics.log("${if (tag == null) "" else tag}: ${message.take(256)}")
            // Only errors pass a throwable to recordException, because the i, d and w shortcuts
            // never supply one.
            if (logType == Logger.LogType.ERROR && throwable != null) {
                crashlytics.recordException(throwable)
            }
        }
    }

    /**
     * The shortcuts leave throwable at its null default.
     */
    override fun i(tag: String?, message: String, reportToCrashlytics: Boolean) {
        logMessage(Logger.LogType.INFO, tag, message, reportToCrashlytics = reportToCrashlytics)
    }

    override fun d(tag: String?, message: String, reportToCrashlytics: Boolean) {
        logMessage(Logger.LogType.DEBUG, tag, message, reportToCrashlytics = reportToCrashlytics)
    }

    override fun w(tag: String?, message: String, reportToCrashlytics: Boolean) {
        logMessage(Logger.LogType.WARNING, tag, message, reportToCrashlytics = reportToCrashlytics)
    }

    override fun e(
        tag: String?,
        message: String,
        throwable: Throwable?,
        reportToCrashlytics: Boolean
    ) {
        logMessage(Logger.LogType.ERROR, tag, message, throwable, reportToCrashlytics)
    }

    companion object
}

package co.touchlab.kermit

/**
 * Does the actual writing of log messages
 * Subclass this to write logs to files, remote servers, etc
 */
public abstract class LogWriter {

    /**
     * Used to filter some log messages from being logged
     * By default, all log messages are loggable.
     */
    public open fun isLoggable(severity: Severity): Boolean = true

    public open fun isLoggable(tag: String, severity: Severity): Boolean = isLoggable(severity)

    /**
     * Writes a single log message.
     */
    public abstract fun log(severity: Severity, message: String, tag: String, throwable: Throwable? = null)

    /**
     * Logs [message] with [Severity.Verbose].
     */
    public open fun v(message: String, tag: String, throwable: Throwable? = null) {
        // These shorthand methods call log directly and never check isLoggable, so an override of
        // log receives every message passed through them.
        log(Severity.Verbose, message, tag, throwable)
    }

    /**
     * Logs [message] with [Severity.Debug].
     */
    public open fun d(message: String, tag: String, throwable: Throwable? = null) {
        log(Severity.Debug, message, tag, throwable)
    }

    /**
     * Logs [message] with [Severity.Info].
     */
    public open fun i(message: String, tag: String, throwable: Throwable? = null) {
        log(Severity.Info, message, tag, throwable)
    }

    /**
     * Logs [message] with [Severity.Warn].
     */
    public open fun w(message: String, tag: String, throwable: Throwable? = null) {
        log(Severity.Warn, message, tag, throwable)
    }

    /**
     * Logs [message] with [Severity.Error].
     */
    public open fun e(message: String, tag: String, throwable: Throwable? = null) {
        // The throwable is handed to log exactly as given, including null.
        log(Severity.Error, message, tag, throwable)
    }

    /**
     * Logs [message] with [Severity.Assert].
     */
    public open fun a(message: String, tag: String, throwable: Throwable? = null) {
        // Assert is forwarded like any other level; nothing here stops or throws on it.
        log(Severity.Assert, message, tag, throwable)
    }
}
